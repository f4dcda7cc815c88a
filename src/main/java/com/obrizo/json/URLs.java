/*
 * Holds each server address as a constant prefix that the screens complete by string
 * concatenation. A prefix therefore ends with "/" where an id follows, and a non-empty language
 * suffix must begin with "?". Example: DOMAIN_DETAILS with id 202 and the Bangla suffix gives
 * DOMAIN + "content/202?lang=bn".
 */
package com.obrizo.json;

/**
 * The addresses the screens call. The store's server is reached on this machine's loopback port
 * 18080; the screens append the type (SubLink), the id and the language suffix ("?lang=bn" or "").
 */
public class URLs {

	/**
	 * Every address except NewsFeed starts here, so changing this one value moves all store calls;
	 * NewsFeed names its own host.
	 */
	public static final String DOMAIN = "http://localhost:18080/";

	/** Home sections, one per content type: MainScreen + Language. */
	public static final String MainScreen = DOMAIN + "home";
	/** Categories of one content type with their contents: DOMAIN2 + SubLink + Language. */
	public static final String DOMAIN2 = DOMAIN + "type/";
	/** Contents of one category: CategoryWise + SubLink + "/" + category id + Language. */
	public static final String CategoryWise = DOMAIN + "category/";
	/** One content with its screenshots, file and reviews: DOMAIN_DETAILS + id + Language. */
	public static final String DOMAIN_DETAILS = DOMAIN + "content/";
	/** The search keywords. */
	public static final String Search_Keyword = DOMAIN + "keywords";
	/** Contents matching one keyword: SearchResult + keyword id + "?lang=bn". */
	public static final String SearchResult = DOMAIN + "search/";
	/** The operator's number lookup. */
	public static final String URL_FORWARD = DOMAIN + "msisdn";
	/** POST {mobile_no, imei_no, location}. */
	public static final String User_Registration = DOMAIN + "registration";
	/** POST {mobile_no, pin_no}. */
	public static final String User_Registration_Confirm = DOMAIN + "registration/confirm";
	/** News by section, as JSON. */
	public static final String LatestNews = DOMAIN + "news";
	/** The news site's RSS feed. */
	public static final String NewsFeed = "http://bangla.bdnews24.com/?widgetName=rssfeed&widgetId=1151&getXmlFeed=true";

	/**
	 * Toast text the screens show when offline; the tests compare against this constant.
	 */
	public static final String InternetMSG = "No internet connection. Please connect and try again.";
}
