/*
 * Wraps XMLParser in static calls, each on a new instance; XMLParser holds no fields. Results
 * follow XMLParser's rules, so a failed fetch gives "" and then an empty document.
 */
package com.obrizo.json;

import com.obrizo.bangla.store.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static access to the news feed, served by XMLParser.
 */
public class XMLfunctions {

	/** The RSS text of URLs.NewsFeed, or "" when it can't be had. */
	public static String getXMLNews() {
		return new XMLParser().getXmlFromUrl(URLs.NewsFeed);
	}

	public static Document XMLfromString(String xml) {
		return new XMLParser().getDomElement(xml);
	}

	public static String getValue(Element item, String tag) {
		return new XMLParser().getValue(item, tag);
	}
}
