package com.dorlenia.android.webprocessor;

import com.dorlenia.android.utils.Utilities;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Fetches a URL with GET, for services that take their arguments in the query string (the
 * geocoder).
 */
public class ProcessingHTTPGetServices {

	private static final String TAG = "ProcessingHTTPGetServices";

	/**
	 * Returns the response text, or "" (logged) when the request fails or the status is not 2xx.
	 */
	public static String connect(String url) {
		HttpURLConnection connection = null;
		try {
			connection = HttpConnections.open(url);
			connection.setRequestMethod("GET");
			return HttpConnections.readResponse(connection);
		} catch (IOException e) {
			Utilities.showELog(TAG, "GET " + url + " failed: " + e);
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
