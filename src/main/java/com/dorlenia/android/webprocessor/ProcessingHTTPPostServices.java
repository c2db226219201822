package com.dorlenia.android.webprocessor;

import com.dorlenia.android.utils.Utilities;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Posts a JSON body to one of the app's services over http or https.
 */
public class ProcessingHTTPPostServices {

	private static final String TAG = "ProcessingHTTPPostServices";

	/**
	 * Returns the response text. A null json posts an empty body. Any failure (no connection, a
	 * status other than 2xx) is logged and gives "", never null, so callers that parse the
	 * answer land in their own catch and callers that test for "" see it.
	 */
	public static String postHTPPRequest(String url, String json) {
		HttpURLConnection connection = null;
		try {
			byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
			connection = HttpConnections.open(url);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			return HttpConnections.readResponse(connection);
		} catch (IOException e) {
			Utilities.showELog(TAG, "POST " + url + " failed: " + e);
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
