/*
 * Reads an RSS feed in three steps that callers chain: getXmlFromUrl fetches the text,
 * getDomElement parses it, and getValue reads one field of an item element. Failures are flattened
 * rather than thrown: a failed call gives "", which parses to an empty document, on which tag
 * lookups find no items.
 */
package com.obrizo.bangla.store;

import android.util.Log;

import com.obrizo.json.JsonParse;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads an XML feed: fetches its text, parses it into a DOM and reads an element's child values.
 */
public class XMLParser {

	/** The reply's text, or "" when the call fails. */
	public String getXmlFromUrl(String url) {
		String xml = JsonParse.makeServiceCall(url);
		return xml == null ? "" : xml;
	}

	/** The parsed document; an empty one, without items, when the text is not XML. */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			try {
				// Any parse failure, empty text included, returns builder.newDocument(), a
				// document without a root element, so a tag lookup on it finds nothing.
				return builder.parse(new InputSource(new StringReader(xml)));
			} catch (Exception e) {
				Log.e("XMLParser", "Not an XML feed: " + e.getMessage());
				return builder.newDocument();
			}
		} catch (ParserConfigurationException e) {
			// Reached only when the factory can't build a default parser; it is rethrown
			// unchecked, so callers need no checked handling.
			throw new RuntimeException(e);
		}
	}

	/** The text of item's first child element named tag, or "" when there is none. */
	public String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			return "";
		}
		StringBuilder value = new StringBuilder();
		// getElementsByTagName searches all descendants in document order, so the first match may
		// be nested deeper. Joins all text and CDATA children and skips child elements, so a value
		// split into several nodes comes back whole: <title><![CDATA[A]]>B</title> gives "AB".
		for (Node child = nodes.item(0).getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				value.append(child.getNodeValue());
			}
		}
		return value.toString();
	}
}
