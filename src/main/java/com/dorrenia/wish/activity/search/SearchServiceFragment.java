/*
 * Runs the search screen's network requests and hands their results to SearchFragment. Each fetch
 * method gets a request object from the service provider and passes it callbacks. Those callbacks
 * find the fragment either through runWithMainContentFragment or by the tag
 * FragmentTagMainContent, then call into it. A failed autocomplete and clearAndShowResults both
 * give the fragment the query with null results and no suggestions. A failed sponsored row shows
 * an error dialog and the fragment's empty state.
 */
package com.dorrenia.wish.activity.search;

import androidx.annotation.NonNull;

import app.analytics4.FeedSection;
import app.search2.SearchTermApi;

import com.dorrenia.wish.api.service.standalone.ConfigItem;
import com.dorrenia.wish.api.service.standalone.SponsoredRowRequest;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchServiceFragment extends ServiceFragment<SearchActivity> {
    private void onResultsLoaded(String query, ArrayList results, List suggestions) {
        // The query comes from the lambda that sent the request, so results are reported against
        // the query that produced them.
        runWithMainContentFragment((BaseActivity baseActivity, SearchFragment searchFragment) ->
                searchFragment.onAutocompleteResults(query, results, suggestions));
    }

    private void onResultsFailed(String query, String errorMessage) {
        runWithMainContentFragment((BaseActivity baseActivity, SearchFragment searchFragment) ->
                searchFragment.onAutocompleteResults(query, null, Collections.emptyList()));
    }

    private void onSponsoredResultsLoaded(ArrayList searchHistory, ArrayList recentlyViewedProducts, ArrayList boostProducts, String boostTitle, ArrayList trendingSearches) {
        // Here the fragment is looked up by tag rather than through runWithMainContentFragment.
        runWithUiFragmentByTag((BaseActivity baseActivity, SearchFragment searchFragment) ->
                searchFragment.setSearchData(searchHistory, recentlyViewedProducts, boostProducts, boostTitle), "FragmentTagMainContent");
    }

    private void onSponsoredResultsFailed(String errorMessage) {
        runWithUiFragmentByTag((BaseActivity baseActivity, SearchFragment searchFragment) -> {
            // The dialog is shown first, then the fragment falls back to its empty state.
            baseActivity.showDialog(MultiButtonDialogFragment.createErrorDialog(errorMessage));
            searchFragment.showEmptyState();
        }, "FragmentTagMainContent");
    }

    public void trackSearch(@NonNull String query) {
        // Passes the query to SearchTermApi.deleteTerm, with null for both other arguments.
        getServiceProvider().get(SearchTermApi.class).deleteTerm(query, null, null);
    }

    public void fetchSearchResults(String query) {
        // Goes through the same ConfigItem service that clearAndShowResults cancels.
        getServiceProvider().get(ConfigItem.class).request(query,
                (results, suggestions) -> onResultsLoaded(query, results, suggestions),
                error -> onResultsFailed(query, error));
    }

    public void fetchSponsoredRow() {
        getServiceProvider().get(SponsoredRowRequest.class).request(FeedSection.SEARCH_LANDING_SPONSORED_ROW,
                (searchHistory, recentlyViewedProducts, boostProducts, boostTitle, trendingSearches) ->
                        onSponsoredResultsLoaded(searchHistory, recentlyViewedProducts, boostProducts, boostTitle, trendingSearches),
                errorMessage -> onSponsoredResultsFailed(errorMessage));
    }

    public void clearAndShowResults(@NonNull String query) {
        // Cancels outstanding ConfigItem requests before posting an empty result for the query.
        getServiceProvider().get(ConfigItem.class).cancelAll();
        runWithMainContentFragment((BaseActivity baseActivity, SearchFragment searchFragment) ->
                searchFragment.onAutocompleteResults(query, null, Collections.emptyList()));
    }
}
