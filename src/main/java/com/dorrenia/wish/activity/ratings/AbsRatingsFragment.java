/*
 * Drives a ratings list from the state a RatingsViewModel publishes. onViewCreated builds the view
 * model from the fragment arguments before the superclass callback runs, because initialize reads
 * it to build the header, footer, adapter and filter chips, then observes the state and asks for
 * the first page. Each state then flows through onStateChanged into the adapter, the footer mode
 * and the summary header. User actions (chip taps, photo-section filters, the locale switch,
 * votes, scrolling near the end, tapping the footer after an error) go back to the view model as
 * calls, and the next state redraws the screen.
 */
package com.dorrenia.wish.activity.ratings;

import ratings.LoadState;
import ratings.RatingsViewModel;
import ratings.RatingsViewState;

import app.binding.ListViewBinding2;
import app.binding.ProductRatingsBinding;
import androidx.viewbinding.ViewBinding;

import analytics.EventLogger;

import app.image2.ImagePrefetcher;

import config.ExperimentDataCenter;

import session.UserSession;

import spans.ViewVisibilityHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.RatingFilter;
import com.dorrenia.wish.activity.productdetails.RatingFilterView;
import com.dorrenia.wish.activity.productdetails.RatingRowView;
import com.dorrenia.wish.activity.productdetails.RatingsAdapter;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.listview.ListeningListView;
import com.dorrenia.wish.ui.loading.LoadingFooterView;
import com.dorrenia.wish.ui.starrating.BaseStarRatingView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Base for the ratings screens. A ListView shows the rating rows, with the summary binding as its
 * header and a LoadingFooterView as its footer. Subclasses supply the filter chips, the store link
 * text, the view model and the optional sections.
 */
public abstract class AbsRatingsFragment extends UiFragment<BaseActivity> {
    /**
     * Footer row of the list. updateLoadingState switches it between LOADING, TAP_TO_LOAD and
     * NO_MORE_ITEMS on every state.
     */
    protected LoadingFooterView loadMoreView;
    /**
     * Set in onViewCreated before any other method here runs; everything else reads it without a
     * null check.
     */
    protected RatingsViewModel ratingsViewModel;
    /**
     * Created in initialize. Its isEmpty() decides which empty text the footer shows, so it must
     * get the new ratings before the footer is updated.
     */
    protected RatingsAdapter adapter;
    /**
     * Returning null leaves the title view untouched and gives it no click listener.
     */
    protected abstract String getStoreLinkText();

    /**
     * The list order is the chip order. It is read once, when initialize adds the chips.
     */
    @NonNull
    protected abstract List<RatingFilter> getFilterTypes();

    /**
     * Receives the view state's name when the store link is tapped.
     */
    public abstract void openStore(String store);

    private ListeningListView listView;
    /**
     * Shared with the adapter, which gets it in initialize.
     */
    private ImagePrefetcher tracker;
    /**
     * Summary header inflated into the list. It stays hidden until a state sets its visibility.
     */
    private ProductRatingsBinding binding;

    /**
     * The chip checked at first is the filter initialize requests: MOST_HELPFUL under the V2
     * sort-tabs experiment, otherwise ALL. If the subclass list lacks that filter, no chip is
     * checked until the first state arrives.
     */
    private void addFilterView(@NonNull RatingFilter filterType) {
        RatingFilterView filterView = new RatingFilterView(getContext());
        filterView.setFilterType(filterType);
        if (ExperimentDataCenter.getInstance().isPdpReviewsSortTabsV2()) {
            filterView.setChecked(filterType == RatingFilter.MOST_HELPFUL);
        } else {
            filterView.setChecked(filterType == RatingFilter.ALL);
        }

        // The chip must be added before its layout params are read, because the FlexboxLayout
        // supplies the FlexboxLayout.LayoutParams the next lines cast and change.
        binding.ratingsVariationTags.addView(filterView);

        int marginInPixels = (int) this.getResources().getDimension(R.dimen.tiny_padding);
        FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) filterView.getLayoutParams();
        // Right and bottom margins only, so chips that wrap onto new lines keep the same gap both
        // ways.
        layoutParams.setMargins(0, 0, marginInPixels, marginInPixels);

        // The tap does not change the check state here; updateFilterCounts sets it from the state
        // the view model sends back.
        filterView.setOnClickListener(view -> onFilterClicked(filterView, view));
    }

    /**
     * Only RatingFilterView children count; any other child of the tags layout is skipped.
     */
    @NonNull
    private List<RatingFilterView> getFilterViews() {
        List<RatingFilterView> filterViews = new ArrayList<>();
        for (int i = 0; i < binding.ratingsVariationTags.getChildCount(); i++) {
            View view = binding.ratingsVariationTags.getChildAt(i);
            if (view instanceof RatingFilterView) {
                filterViews.add((RatingFilterView) view);
            }
        }

        return filterViews;
    }

    @NonNull
    private HashMap<String, String> createLogParams() {
        // product_id is stored as returned. A null request id becomes an empty string, so the map
        // never holds null under request_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", ratingsViewModel.getProductId());
        params.put(
                "request_id",
                ratingsViewModel.getRequestId() != null ? ratingsViewModel.getRequestId() : "");
        return params;
    }

    /**
     * Same steps as onFilterSelected, but the filter comes from the tapped chip: log that filter's
     * event with the ids, then switch the view model's filter.
     */
    private void onFilterClicked(RatingFilterView view, View v) {
        view.getFilterType().mLogEvent.sendWithExtras(createLogParams());
        ratingsViewModel.updateFilter(view.getFilterType());
    }

    /**
     * Used by the photo section's callback, so a filter chosen there is logged and applied the
     * same way as a chip tap.
     */
    private void onFilterSelected(RatingFilter filter) {
        filter.mLogEvent.sendWithExtras(createLogParams());
        ratingsViewModel.updateFilter(filter);
    }

    /**
     * Base classes pass the name from the state that was bound when the listener was set.
     */
    private void onStoreLinkClicked(RatingsViewState state, View v) {
        this.openStore(state.getName());
    }

    /**
     * Logs which way the switch went, then reloads from the first page. The state's current filter
     * is kept and only the locale flag changes.
     */
    private void onLocaleToggleChanged(RatingsViewState state, CompoundButton view, boolean checked) {
        if (checked) {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_TOGGLE_ON_REVIEW_BY_LOCALE);
        } else {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_TOGGLE_OFF_REVIEW_BY_LOCALE);
        }

        ratingsViewModel.loadFirstPageWithFilter(state.getSelectedFilter(), checked);
    }

    private void bindPhotoSection(@NonNull RatingsViewState state, long totalRatings) {
        // Cleared first because every bound state calls setup again; without this, each state
        // would add its children on top of the old ones.
        binding.ratingsOrganizedContainer.removeAllViews();
        binding.ratingsOrganizedContainer.setup(totalRatings, state, filter -> onFilterSelected(filter));
    }

    /**
     * Null states are ignored. An unrecoverable error shows the dialog and skips all binding.
     * Otherwise the order matters: the ratings go to the adapter first, so that updateLoadingState
     * sees the new adapter.isEmpty().
     */
    private void onStateChanged(RatingsViewState state) {
        if (state == null) {
            return;
        }

        if (state.getHasUnrecoverableError()) {
            showErrorDialog();
            return;
        }

        adapter.setRatings(state.getRatings());

        updateLoadingState(state);
        bindSummary(state);

        // Bring the first rating below the header into view
        if (state.getSelectedFilter().shouldScrollToRatings() && listView.getFirstVisiblePosition() == 0) {
            listView.smoothScrollToPositionFromTop(1, 0);
        }
    }

    private void showPhotosIfAny(@NonNull RatingsViewState state) {
        // Without user ratings the photo container is not made visible or set up.
        if (state.getUserRatings().isEmpty()) {
            return;
        }

        binding.ratingsOrganizedContainer.setVisibility(View.VISIBLE);
        bindPhotoSection(state, state.getRatingCount());
    }

    /**
     * A chip is checked when it is either the selected filter or the last selected one, so two
     * chips can be checked at once. When the counts map is empty, each chip keeps its old count
     * and badge. Example: counts {ALL: 12} and no show flag for ALL gives ALL a count of 12 with
     * the count hidden; a chip missing from the map gets 0.
     */
    private void updateFilterCounts(@NonNull RatingsViewState state) {
        List<RatingFilterView> filterViews = getFilterViews();
        boolean hasZeros = state.getFilterTypeCounts().isEmpty();
        for (RatingFilterView filterView : filterViews) {
            RatingFilter filterType = filterView.getFilterType();
            filterView.setChecked(state.getSelectedFilter() == filterType ||
                    state.getLastSelectedFilter() == filterType);
            if (!hasZeros) {
                Long count = state.getFilterTypeCounts().get(filterType);
                Boolean showCount = state.getShowFilterTypeCount().get(filterType);
                filterView.setCount(count == null ? 0 : count);
                filterView.setShowCount(showCount != null && showCount);
            }
        }
    }

    private void addFilterViews() {
        List<RatingFilter> filterTypes = getFilterTypes();
        for (RatingFilter type : filterTypes) {
            addFilterView(type);
        }

        // Chips stay hidden until a state reports getFiltersAreVisible().
        binding.ratingsVariationTags.setVisibility(View.GONE);
    }

    /**
     * Runs on every non-error state, so every listener set here is replaced with one that captures
     * the latest state.
     */
    private void bindSummary(@NonNull RatingsViewState state) {
        binding.getRoot().setVisibility(state.getHeaderIsVisible() ? View.VISIBLE : View.GONE);
        binding.ratingsTitleStarsContainer.setBackgroundResource(R.drawable.background_ratings_summary);

        // One decimal in the device locale. An average of 4.46 shows as "4.5", and in locales that
        // use a decimal comma it shows as "4,5".
        binding.ratingsSmallAverage.setText(String.format(Locale.getDefault(), "%.1f", state.getRatingValue()));
        binding.ratingsTitleStars.setup(state.getRatingValue(), BaseStarRatingView.StarRatingSize.MEDIUM, null);
        // The count both picks the plural form and fills the number in the string.
        binding.ratingsSmallAverageDetail.setText(
                getResources().getQuantityString(
                        R.plurals.global_ratings_format, state.getRatingCount(), state.getRatingCount()));

        String storeLinkText = getStoreLinkText();
        if (storeLinkText != null) {
            binding.ratingsTitle.setVisibility(View.VISIBLE);
            binding.ratingsTitle.setText(storeLinkText);
            // The lambda holds this state, so a tap uses the name from the most recent bind.
            binding.ratingsTitle.setOnClickListener(view -> onStoreLinkClicked(state, view));
        }

        binding.ratingsVariationTags.setVisibility(state.getFiltersAreVisible() ? View.VISIBLE : View.GONE);
        updateFilterCounts(state);

        if (showsPhotoSection()) {
            showPhotosIfAny(state);
        }

        if (showsLocaleToggle()) {
            binding.topContributorSelectionContainer.setVisibility(View.VISIBLE);
            binding.ratingsTitleStarSeparationLine.setVisibility(View.VISIBLE);
            // Registered again on each bind, so a switch change reloads with the filter selected
            // in the latest state.
            binding.topContributorSelectionSwitch.setOnCheckedChangeListener(
                    (view, checked) -> onLocaleToggleChanged(state, view, checked));
        }
    }

    /**
     * Both the result callback and the dismiss callback close the activity, so the user cannot go
     * back to a ratings screen that has failed.
     */
    private void showErrorDialog() {
        MultiButtonDialogFragment<BaseActivity> dialogFragment =
                MultiButtonDialogFragment.createMessageDialog(getString(R.string.sorry_ratings_error), null);
        getBaseActivity().startDialog(dialogFragment, new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, @NonNull Bundle resultData) {
                getBaseActivity().closeActivity();
            }

            @Override
            public void onDismissed(@NonNull BaseDialogFragment dialog) {
                getBaseActivity().closeActivity();
            }
        });
    }


    @Override
    public void releaseImages() {
        // Paired with restoreImages, which brings the same list's images back.
        ViewVisibilityHelper.releaseImages(listView);
    }

    @NonNull
    protected RatingRowView.RatingActionListener createAdapterCallbacks() {
        return new RatingRowView.RatingActionListener(getBaseActivity(), ratingsViewModel.getProductId()) {

            @Override
            public void onDownvote(@NonNull String ratingId) {
                ratingsViewModel.downvoteRating(ratingId);
            }

            @Override
            public void onUpvote(@NonNull String ratingId) {
                ratingsViewModel.upvoteRating(ratingId);
            }

            @Override
            public void onRemoveDownvote(@NonNull String ratingId) {
                ratingsViewModel.removeDownvote(ratingId);
            }

            @Override
            public void onRemoveUpvote(@NonNull String ratingId) {
                ratingsViewModel.removeUpvote(ratingId);
            }
        };
    }

    protected void loadMore() {
        // Set as the footer's tap callback only while the page state is ERRORED.
        ratingsViewModel.reload();
    }

    protected void updateEmptyText(String emptyText) {
        loadMoreView.setNoMoreItemsText(emptyText);
    }

    protected void updateLoadingState(@NonNull RatingsViewState state) {
        // An error takes priority over the end of the list. The footer then offers tap-to-load
        // text, which calls loadMore.
        if (state.getPageState() == LoadState.ERRORED) {
            loadMoreView.setTapToLoadText(getString(R.string.load_more_tap_to_load_text));
            loadMoreView.setTapToLoadStyle(LoadingFooterView.TapToLoadStyle.TEXT);
            loadMoreView.setVisibilityMode(LoadingFooterView.VisibilityMode.TAP_TO_LOAD);
            loadMoreView.setCallback(this::loadMore);
        } else if (state.getNoMoreItems()) {
            updateEmptyText(getString(adapter.isEmpty() ? R.string.ratings_empty : R.string.ratings_no_more));

            // With a stacked locale filter, an empty list gets the "not filtered" text instead of
            // the one set just above. A non-empty list keeps the same "no more" text.
            if (state.getStackedLocaleFilter()) {
                updateEmptyText(
                        getString(
                                adapter.isEmpty()
                                        ? R.string.ratings_empty_not_filtered
                                        : R.string.ratings_no_more));
            }

            loadMoreView.setVisibilityMode(LoadingFooterView.VisibilityMode.NO_MORE_ITEMS);
        } else {
            loadMoreView.setVisibilityMode(LoadingFooterView.VisibilityMode.LOADING);
        }
    }

    /**
     * Off by default; ProductRatingsFragment turns it on.
     */
    protected boolean showsPhotoSection() {
        return false;
    }

    protected boolean showsLocaleToggle() {
        return false;
    }

    @Override
    protected void initialize() {
        // Order matters here. The header is inflated with the list as parent but not attached,
        // then added as a list header, and it stays GONE until the first state. The header and
        // footer are added before setAdapter, which older platform versions require.
        tracker = new ImagePrefetcher();
        listView = (ListeningListView) findViewById(R.id.list_view);
        binding = ProductRatingsBinding.inflate(LayoutInflater.from(getContext()), listView, false);
        binding.getRoot().setVisibility(View.GONE);
        loadMoreView = new LoadingFooterView(getContext());
        listView.addHeaderView(binding.getRoot());
        listView.addFooterView(loadMoreView);
        loadMoreView.setPadding(
                0,
                WishApplication.getInstance().getResources().getDimensionPixelSize(
                        R.dimen.big_padding),
                0,
                0);
        loadMoreView.setVisibilityMode(LoadingFooterView.VisibilityMode.LOADING);

        listView.setFadingEdgeLength(0);
        listView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull AbsListView listView, int scrollState) {

                    }

                    @Override
                    public void onScroll(@NonNull AbsListView listView, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // Preloads once the first visible row passes the point two screens from
                        // the end. Example: 30 rows in all and 8 visible means a load is asked for
                        // when the first visible row index is above 14. The check runs on every
                        // scroll callback, so loadNextPage can be called many times in a row.
                        if (firstVisibleItem > (totalItemCount - (2 * visibleItemCount))) {
                            ratingsViewModel.loadNextPage();
                        }

                        // Leave out the header and footer rows
                        final int numVisibleRatings =
                                visibleItemCount - (firstVisibleItem == 0 ? 1 : 0) -
                                        ((visibleItemCount + firstVisibleItem) == totalItemCount ? 1 : 0);
                        final int firstVisibleRating = firstVisibleItem - (firstVisibleItem > 0 ? 1 : 0);
                        ratingsViewModel.logVisibleRatings(firstVisibleRating, numVisibleRatings);
                    }
                });

        // The locale switch needs both subclass support and the session not hiding it.
        boolean hasToggle = supportsLocaleFilter() && !UserSession.getInstance().isLocaleToggleHidden();
        adapter = new RatingsAdapter(
                getContext(),
                createAdapterCallbacks(),
                listView,
                tracker,
                hasToggle,
                ratingsViewModel.getReviewType());
        listView.setAdapter(adapter);
        addFilterViews();

        // Observed with the fragment as lifecycle owner, then the first page is requested with the
        // same default filter that addFilterView checked.
        ratingsViewModel.getState().observe(
                this,
                state -> onStateChanged(state));
        ratingsViewModel.loadFirstPageWithFilter(
                ExperimentDataCenter.getInstance().isPdpReviewsSortTabsV2() ?
                        RatingFilter.MOST_HELPFUL : RatingFilter.ALL,
                false);
    }

    @NonNull
    @Override
    protected ViewBinding createViewBinding() {
        return ListViewBinding2.inflate(getLayoutInflater());
    }

    // The view model is made before UiFragment.onViewCreated initializes the screen, which uses it.
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Both subclasses' newInstance write these keys. A null request id is passed on as null;
        // createLogParams later turns it into an empty string.
        ratingsViewModel = createViewModel(
                getArguments().getString("ArgProductId"),
                getArguments().getString("ArgRequestId"));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void restoreImages() {
        // Undoes releaseImages on the same list.
        ViewVisibilityHelper.restoreImages(listView);
    }

    /**
     * Called once per onViewCreated, before initialize.
     */
    @NonNull
    protected abstract RatingsViewModel createViewModel(String productId, String requestId);

    /**
     * Combined in initialize with the session flag to decide whether the adapter gets the locale
     * switch.
     */
    protected abstract boolean supportsLocaleFilter();
}
