/*
 * Provides Android's recent-search suggestions under this fixed authority, which the manifest and
 * search configuration must match.
 */
package com.garravio.android.windandwave.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {
	public final static String AUTHORITY = "com.garravio.android.windandwave.provider.SearchSuggestionsProvider";
	/**
	 * DATABASE_MODE_QUERIES records only the query text, with no second display line.
	 */
	public final static int MODE = DATABASE_MODE_QUERIES;

	public SearchSuggestionsProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
