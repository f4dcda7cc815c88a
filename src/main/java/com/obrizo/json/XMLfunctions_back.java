package com.obrizo.json;

/**
 * The text of a reply, or "serverError" when the call fails.
 */
public class XMLfunctions_back {

	/**
	 * Turns JsonParse's null, which stands for any failed GET, into the fixed text callers compare
	 * against.
	 */
	public static String getXML(String url) {
		String reply = JsonParse.makeServiceCall(url);
		return reply == null ? "serverError" : reply;
	}
}
