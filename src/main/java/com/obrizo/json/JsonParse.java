/*
 * Does one blocking HTTP exchange per call, so on Android it must run off the main thread, as the
 * screens' background tasks do. Every outcome is text or null: a 200 reply gives its body decoded
 * as UTF-8, and any other status or any exception gives null. The finally block always closes the
 * connection.
 */
package com.obrizo.json;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the server and returns the reply's text. An empty reply gives "", so callers that wrap it
 * see for example {"Category":}; a failed call gives null.
 */
public class JsonParse {

	/** GET */
	public static String makeServiceCall(String url) {
		return makeServiceCall(url, null);
	}

	/** POST of a JSON body; a null body makes it a GET. */
	public static String makeServiceCall(String url, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only a non-null body switches to POST; an empty string still sends a POST with an
			// empty body.
			if (json != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(json.getBytes("UTF-8"));
				os.close();
			}
			// Any status other than 200 counts as failure, including other 2xx codes such as 201
			// or 204.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("JsonParse", "HTTP " + conn.getResponseCode() + " from " + url);
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Collects the whole body in 4096-byte chunks before decoding, so a multi-byte UTF-8
			// character split across two chunks still decodes whole.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			Log.e("JsonParse", "Couldn't get any data from " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** GET, as SearchDetails calls it: the reply's text, or null when the call fails. */
	public static String fetchJSON(String url) {
		return makeServiceCall(url);
	}
}
