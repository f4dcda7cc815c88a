package com.obrizo.bangla.store;

/**
 * The details screen under the name its callers use for this content type.
 */
public class AudioDetailsActivity extends AppsDetailsViewActivity {
}
