package com.obrizo.image.loader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Values the screens hand to the next screen they start.
 */
public class TempData {

	/** The keyword id SearchDetails searches for. */
	public static String SEARCH_ID;

	/** The news rows LatestNewsDetailsActivity picks from. */
	public static ArrayList<HashMap<String, String>> TempTotalData = new ArrayList<HashMap<String, String>>();

	/** The row of TempTotalData LatestNewsDetailsActivity shows. */
	public static int DescriptionID;
}
