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
    /**
     * Results are tagged with the term they were fetched for.
     */
    private void onResultsLoaded(String str, ArrayList arrayList, List list) {
        runWithMainContentFragment((BaseActivity baseActivity, SearchFragment searchFragment) ->
                searchFragment.onAutocompleteResults(str, arrayList, list));
    }

    /**
     * A failure is delivered as an empty result (null list, empty list) for the same term, and the
     * error text is dropped.
     */
    private void onResultsFailed(String str, String str2) {
        runWithMainContentFragment((BaseActivity baseActivity, SearchFragment searchFragment) ->
                searchFragment.onAutocompleteResults(str, null, Collections.emptyList()));
    }

    private void onSponsoredResultsLoaded(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, String str, ArrayList arrayList4) {
        runWithUiFragmentByTag((BaseActivity baseActivity, SearchFragment searchFragment) ->
                searchFragment.setSearchData(arrayList, arrayList2, arrayList3, str), "FragmentTagMainContent");
    }

    /**
     * A sponsored-row failure shows an error dialog and switches the fragment to its empty state.
     */
    private void onSponsoredResultsFailed(String str) {
        runWithUiFragmentByTag((BaseActivity baseActivity, SearchFragment searchFragment) -> {
            baseActivity.showDialog(MultiButtonDialogFragment.createErrorDialog(str));
            searchFragment.showEmptyState();
        }, "FragmentTagMainContent");
    }

    public void trackSearch(@NonNull String str) {
        getServiceProvider().get(SearchTermApi.class).deleteTerm(str, null, null);
    }

    public void fetchSearchResults(String str) {
        getServiceProvider().get(ConfigItem.class).request(str,
                (arrayList, list) -> onResultsLoaded(str, arrayList, list),
                error -> onResultsFailed(str, error));
    }

    public void fetchSponsoredRow() {
        getServiceProvider().get(SponsoredRowRequest.class).request(FeedSection.SEARCH_LANDING_SPONSORED_ROW,
                (arrayList, arrayList2, arrayList3, str, arrayList4) ->
                        onSponsoredResultsLoaded(arrayList, arrayList2, arrayList3, str, arrayList4),
                str -> onSponsoredResultsFailed(str));
    }

    /**
     * Pending autocomplete requests are cancelled first, so a reply for an earlier term cannot
     * land after the list is cleared.
     */
    public void clearAndShowResults(@NonNull String str) {
        getServiceProvider().get(ConfigItem.class).cancelAll();
        runWithMainContentFragment((BaseActivity baseActivity, SearchFragment searchFragment) ->
                searchFragment.onAutocompleteResults(str, null, Collections.emptyList()));
    }
}
