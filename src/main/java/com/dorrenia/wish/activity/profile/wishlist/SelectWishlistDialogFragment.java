/*
 * Shows a non-cancelable dialog that lists the user's wishlists page by page and hands back the
 * chosen one. createContentView wires the views, resets the paging state, shows the spinner and
 * asks the host's service fragment for the first page. That service fragment delivers each page
 * through setWishlists, which appends it and then shows either the empty state or the list.
 * Scrolling near the end requests further pages. Tapping a row dismisses with that wishlist, so
 * setWishlists must only be called after createContentView has run.
 */
package com.dorrenia.wish.activity.profile.wishlist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.ArrayList;

import app.fonts.ScreenUtils;

import app.profile.wishlist.WishlistAdapter2;

public class SelectWishlistDialogFragment extends BaseDialogFragment {
    private View footerButton;
    private ImageView closeButton;
    private ThemedTextView titleView;
    private ListView listView;
    private WishlistAdapter2 adapter;
    private View loadingView;
    private View emptyView;
    private View footerView;
    private View contentContainer2;

    /**
     * Holds every page received so far, in arrival order. The adapter is given this same list on
     * each update.
     */
    private ArrayList<WishWishlist> wishlists;
    /**
     * Holds the last count reported by setWishlists and passes it back to loadWishlists on the
     * next request.
     */
    private int totalCount;
    /**
     * Once true, loadNextPage does nothing and scrolling stops requesting pages.
     */
    private boolean allLoaded;
    /**
     * Holds the item count at which a page was last requested. Its starting value of 0 means the
     * first scroll callback on an empty list, where the trigger index is also 0, does not fire a
     * request.
     */
    private int lastScrollPosition;

    /**
     * Swaps the list for the spinner, then dismisses with the tapped wishlist stored under
     * "ResultWishlist" in the result bundle.
     */
    private void onWishlistSelected(int position) {
        showLoading2();

        WishWishlist wishlist = adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ResultWishlist", wishlist);

        dismissWithData(bundle);
    }

    private void scheduleRetry() {
        dismissWithResultCode(2000);
    }

    /**
     * Sends the request to whichever of the two service fragment types hosts the dialog. Any other
     * host type gets no request, so the spinner stays up.
     */
    private void loadNextPage() {
        if (allLoaded) {
            return;
        }

        runWithActivityAndService(new BaseFragment.ServiceFragmentCallback() {
            @Override
            public void accept(BaseActivity activity, ServiceFragment serviceFragment) {

                if (serviceFragment instanceof BaseProductFeedServiceFragment) {
                    BaseProductFeedServiceFragment productFeedServiceFragment = (BaseProductFeedServiceFragment)serviceFragment;
                    productFeedServiceFragment.loadWishlists(totalCount);
                } else if (serviceFragment instanceof CartServiceFragment) {
                    CartServiceFragment cartServiceFragment = (CartServiceFragment)serviceFragment;
                    cartServiceFragment.loadWishlists(totalCount);
                }
            }
        });
    }

    /**
     * Centers the footer button so it sits alone under the empty message. The cast assumes the
     * button's parent is a LinearLayout.
     */
    private void showEmptyState() {
        showContent2();

        contentContainer2.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerButton.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        footerButton.setLayoutParams(layoutParams);
        listView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    private void showContent2() {
        loadingView.setVisibility(View.GONE);

        listView.setVisibility(View.VISIBLE);
    }

    private void showLoading2() {
        loadingView.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the list's space in the layout, so the dialog does not
        // shrink while loading.
        listView.setVisibility(View.INVISIBLE);
    }

    /**
     * Refuses back-press and outside-touch cancellation. The dialog closes through the close
     * button, the footer button or a selection.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    public void setWishlists(ArrayList<WishWishlist> newWishlists, int totalCount, boolean allLoaded) {
        this.wishlists.addAll(newWishlists);
        this.totalCount = totalCount;
        this.allLoaded = allLoaded;

        // The empty state is shown only when nothing was ever received and the server reports no
        // more pages.
        if (this.wishlists.size() <= 0 && this.allLoaded) {
            showEmptyState();
        } else {
            contentContainer2.setVisibility(View.VISIBLE);

            adapter.setWishlists(this.wishlists);

            // If an empty page arrives while more remain, the next page is requested at once. The
            // scroll listener would not do it, because the item count has not changed since its
            // last request.
            if (newWishlists.isEmpty() && !this.allLoaded) {
                loadNextPage();
            }

            showContent2();

            // A new one-shot listener is added on every non-empty update. The check runs after the
            // list has been laid out with its new rows.
            listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Shrink the list when the title would not fit on screen
                    int[] location = new int[2];
                    titleView.getLocationInWindow(location);
                    // location[1] is the title's top edge in window pixels. If the title's top
                    // plus one line reaches past the screen height, the list is cut to the small
                    // height.
                    if (location[1] + titleView.getLineHeight() > ScreenUtils.getScreenHeight(getContext())) {
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        params.height = getResources().getDimensionPixelSize(R.dimen.select_wishlist_list_small_height);
                        listView.setLayoutParams(params);
                    }

                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_select_wishlist, container, false);

        contentContainer2 = view.findViewById(R.id.select_wishlist_content_container);

        closeButton = view.findViewById(R.id.select_wishlist_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFromUser();
            }
        });

        titleView = view.findViewById(R.id.select_wishlist_title);

        footerButton = view.findViewById(R.id.select_wishlist_footer_button);
        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleRetry();
            }
        });

        emptyView = view.findViewById(R.id.select_wishlist_empty);
        footerView = view.findViewById(R.id.select_wishlist_footer);

        listView = view.findViewById(R.id.select_wishlist_list_view);
        adapter = new WishlistAdapter2(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onWishlistSelected(position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState){}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Request the next page once scrolled to two items before the end
                int loadTriggerIndex = (totalItemCount < 2) ? totalItemCount : totalItemCount - 2;
                int currentLast = firstVisibleItem + visibleItemCount;
                // Fires once the trigger is reached or passed, and lastScrollPosition keeps repeated
                // scroll callbacks for the same item count from requesting the same page twice.
                if (currentLast >= loadTriggerIndex && lastScrollPosition != totalItemCount) {
                    if (!allLoaded) {
                        loadNextPage();
                    }

                    lastScrollPosition = totalItemCount;
                }
            }
        });

        loadingView = view.findViewById(R.id.select_wishlist_loading_view);

        // Paging state is reset here, before the first request, so a page delivered later starts
        // from an empty list.
        wishlists = new ArrayList<>();
        totalCount = 0;
        allLoaded = false;

        showLoading2();
        loadNextPage();

        return view;
    }
}
