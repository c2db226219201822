/*
 * Gives the GET and POST services one way to reach a server. open sets the timeouts and turns
 * caching off, the caller sets the method and writes any body, and readResponse then gives the
 * body as text, or "" for a status outside 2xx. The caller disconnects afterwards.
 */
package com.dorlenia.android.webprocessor;

import com.dorlenia.android.utils.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the GET and POST services share: opening a connection and reading its answer.
 */
class HttpConnections {

	private static final int CONNECT_TIMEOUT_MS = 30000;
	private static final int READ_TIMEOUT_MS = 60000;

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
		connection.setReadTimeout(READ_TIMEOUT_MS);
		connection.setUseCaches(false);
		return connection;
	}

	/**
	 * The body as UTF-8 text. A status outside 2xx is logged with its error body and gives "".
	 */
	static String readResponse(HttpURLConnection connection) throws IOException {
		int status = connection.getResponseCode();
		// Anything outside 200 to 299 counts as a failure, redirects included. getErrorStream is
		// null when the server sent no error body, hence the check.
		if (status < 200 || status > 299) {
			InputStream error = connection.getErrorStream();
			String errorText = error == null ? "" : readAll(error);
			Utilities.showELog("HttpConnections", connection.getURL() + " answered " + status + ": " + errorText);
			return "";
		}
		return readAll(connection.getInputStream());
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int read;
			while ((read = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, read);
			}
			// The bytes are decoded once at the end, so a multi-byte UTF-8 character split across
			// two 4096-byte chunks stays whole.
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
