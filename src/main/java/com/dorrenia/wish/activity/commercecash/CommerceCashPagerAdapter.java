/*
 * Builds and caches the three Commerce Cash pages (add cash, info, history) for a SafeViewPager,
 * supplies their tab titles, and passes data from the fragment to whichever page views exist.
 * initPages must run first, because the type list starts empty and getCount stays zero until then.
 * updateCashSpecs can drop the add-cash tab, after which getItemPosition remaps the remaining
 * pages. Tab selections are logged once per tab through trackPageSelected, and updateOtherPages
 * pushes one page's scroll offset to the others.
 */
package com.dorrenia.wish.activity.commercecash;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.browse.BrowseActivity;
import com.dorrenia.wish.api.model.WishCommerceCashHelpInfo;
import com.dorrenia.wish.api.model.WishCommerceCashHistory;
import com.dorrenia.wish.api.model.WishCommerceCashSpecs;
import com.dorrenia.wish.api.model.WishCommerceCashUserInfo;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;

import java.util.ArrayList;

import analytics.EventLogger;
import config.ExperimentDataCenter;

/**
 * Adapter for the Commerce Cash pager. Page views are created once and cached; pageViews holds
 * them in pageTypes order, and getItemPosition uses that index as the page position.
 */
public class CommerceCashPagerAdapter extends PagerAdapter {

    @NonNull private final DrawerActivity activity;
    @NonNull private final CommerceCashFragment fragment;
    @NonNull private final SafeViewPager viewPager;

    /**
     * Each cached view stays null until the pager first instantiates its page, and the refresh and
     * setter methods below do nothing while it is null.
     */
    @Nullable private CommerceCashAddCashView addCashView;
    @Nullable private CommerceCashHistoryView historyView;
    @Nullable private CommerceCashHelpView helpView;

    /**
     * Guard flags so each tab's click event is logged at most once for the life of this adapter.
     */
    private boolean addCashTabTracked;
    private boolean helpTabTracked;
    private boolean historyTabTracked;

    /**
     * pageTypes decides which tabs exist and in what order, while pageViews holds only the views
     * created so far, so the two lists can differ in length.
     */
    private ArrayList<PageType> pageTypes;
    private ArrayList<CommerceCashPageView> pageViews;

    /**
     * Each constant carries a fixed integer; fromValue maps 0, 1 and 2 back to the constants and
     * returns null for any other value.
     */
    public enum PageType {
        ADD_CASH(0),
        INFO(1),
        HISTORY(2);

        private int mValue;
        PageType(int value) {
            mValue = value;
        }

        public static PageType fromValue(int value) {
            switch (value) {
                case 0:
                    return ADD_CASH;
                case 1:
                    return INFO;
                case 2:
                    return HISTORY;
            }
            return null;
        }

        public int getValue() {
            return mValue;
        }
    }

    public CommerceCashPagerAdapter(
            @NonNull DrawerActivity activity,
            @NonNull CommerceCashFragment fragment,
            @NonNull SafeViewPager viewPager) {
        this.activity = activity;
        this.fragment = fragment;
        this.viewPager = viewPager;
        // A limit of 3 covers all three page types, so the pager keeps every page attached instead
        // of destroying those far from the current one.
        this.viewPager.setOffscreenPageLimit(3);

        this.pageTypes = new ArrayList<>();
        this.pageViews = new ArrayList<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the cached field still holds it, so instantiateItem reuses the
        // same instance later.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return pageTypes.size();
    }

    /**
     * Called after notifyDataSetChanged: a view still in pageViews reports its index there as its
     * new position, and a removed view yields POSITION_NONE so the pager destroys it. For example,
     * once the add-cash view is removed from [addCash, help, history], help moves from 1 to 0 and
     * history from 2 to 1.
     */
    @Override
    public int getItemPosition(Object object) {
        if (!(object instanceof CommerceCashPageView)) {
            return POSITION_NONE;
        }
        int index = pageViews.indexOf(object);
        return index == -1 ? POSITION_NONE : index;
    }

    @NonNull
    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gives an empty title instead of throwing.
        if (pageTypes == null || position >= pageTypes.size()) {
            return "";
        }

        switch (pageTypes.get(position)) {
            case ADD_CASH: {
                return fragment.getString(R.string.add_cash);
            }
            case INFO: {
                // The INFO title is chosen from the experiment flag each time a title is
                // requested.
                if (ExperimentDataCenter.getInstance().isPayNearMeEnabled()) {
                    return fragment.getString(R.string.pay_near_me);
                } else {
                    return fragment.getString(R.string.terms_and_purchasing_info);
                }
            }
            case HISTORY: {
                return fragment.getString(R.string.history);
            }
        }
        return "";
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Cached views are reused when the pager asks for a page again. Only a newly created view
        // is added to pageViews, so no view is listed twice.
        boolean alreadyInstantiated = true;
        CommerceCashPageView pageView = null;
        switch (pageTypes.get(position)) {
            case ADD_CASH: {
                pageView = addCashView;
                if (addCashView == null) {
                    alreadyInstantiated = false;
                    pageView = addCashView = new CommerceCashAddCashView(activity);
                }
                break;
            }
            case INFO: {
                pageView = helpView;
                if (helpView == null) {
                    alreadyInstantiated = false;
                    pageView = helpView = new CommerceCashHelpView(activity);
                }
                break;
            }
            case HISTORY: {
                pageView = historyView;
                if (historyView == null) {
                    alreadyInstantiated = false;
                    pageView = historyView = new CommerceCashHistoryView(activity,
                            new CommerceCashHistoryView.EmptyHistoryActionListener() {
                                // From an empty history, jumps to the add-cash tab when that page
                                // is still listed, otherwise opens BrowseActivity; the two
                                // branches match the button text set in updateCashSpecs. The jump
                                // uses the view's index in pageViews as the pager position.
                                @Override
                                public void onAction() {
                                    if (pageViews.contains(addCashView)) {
                                        EventLogger.logEventType(EventLogger.TrackingEvent
                                                .CLICK_MOBILE_COMMERCE_CASH_HISTORY_ADD_CASH);
                                        trackPageSelected(pageViews.indexOf(addCashView));
                                        viewPager.setCurrentItem(pageViews.indexOf(addCashView));
                                    } else {
                                        EventLogger.logEventType(EventLogger.TrackingEvent
                                                .CLICK_MOBILE_COMMERCE_CASH_HISTORY_CONTINUE_SHOPPING);
                                        Intent browseIntent = new Intent();
                                        browseIntent.setClass(activity, BrowseActivity.class);
                                        activity.startActivity(browseIntent);
                                    }
                                }
                            });
                }
                break;
            }
        }

        // setup runs on every instantiation, reused views included, so a view always receives its
        // current position and the fragment.
        pageView.setup(position, fragment);
        pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // New views are inserted so that pageViews keeps pageTypes order.
        if (!alreadyInstantiated) {
            // Counts the existing views whose type comes before this position. Example: if HISTORY
            // (2) was created first, ADD_CASH (0) counts nothing and goes to index 0, then INFO
            // (1) counts only ADD_CASH and lands at index 1, giving [addCash, help, history].
            int insertIndex = 0;
            for (CommerceCashPageView existing : pageViews) {
                if (pageTypes.indexOf(pageTypeOf(existing)) < position) {
                    insertIndex++;
                }
            }
            pageViews.add(insertIndex, pageView);
        }

        pageView.setTag(position);
        container.addView(pageView);
        return pageView;
    }

    /**
     * Any view that is neither the cached add-cash view nor the help view is treated as HISTORY.
     */
    private PageType pageTypeOf(CommerceCashPageView view) {
        if (view == addCashView) {
            return PageType.ADD_CASH;
        } else if (view == helpView) {
            return PageType.INFO;
        }
        return PageType.HISTORY;
    }

    public void refreshAddCashView() {
        if (addCashView != null) {
            addCashView.refresh();
        }
    }

    /**
     * Does nothing until the add-cash page exists. Specs with a non-null but empty purchase option
     * list remove the add-cash tab from both lists and rebuild the pager and tab strip, while a
     * null list leaves the tab in place.
     */
    public void updateCashSpecs(WishCommerceCashSpecs wishCommerceCashSpecs, WishCommerceCashUserInfo wishCashWalletInfo) {
        if (addCashView != null) {
            if (wishCommerceCashSpecs != null && wishCommerceCashSpecs.getPurchaseOptions() != null &&
                    wishCommerceCashSpecs.getPurchaseOptions().isEmpty() &&
                    pageTypes.contains(PageType.ADD_CASH)) {
                pageTypes.remove(PageType.ADD_CASH);
                pageViews.remove(addCashView);
                notifyDataSetChanged();

                fragment.resetTabStrip();
            }

            // The empty-history button text follows the same test as the history view's action:
            // add cash while the add-cash page is listed, continue shopping otherwise.
            if (historyView != null) {
                int resId;
                if (pageViews.contains(addCashView)) {
                    resId = R.string.add_cash;
                } else {
                    resId = R.string.continue_shopping;
                }
                historyView.setEmptyHistoryButtonText(fragment.getString(resId));
            }
            // The specs still reach the add-cash view after its tab has been removed.
            addCashView.updateSpecs(wishCommerceCashSpecs, wishCashWalletInfo);
        }
    }

    public void refreshHelpView() {
        if (helpView != null) {
            helpView.refresh();
        }
    }

    public void setHelpInfo(WishCommerceCashHelpInfo helpInfo) {
        if (helpView != null) {
            helpView.setHelpInfo(helpInfo);
        }
    }

    public void refreshHistoryView() {
        if (historyView != null) {
            historyView.refresh();
        }
    }

    public void setHistory(WishCommerceCashHistory wishCashHistory) {
        if (historyView != null) {
            historyView.setHistory(wishCashHistory);
        }
    }

    /**
     * Positions at or past the end are ignored. Each tab's event is logged only on its first
     * selection; the history tab also resets the fragment's top margin, and every valid selection
     * refreshes tab colors.
     */
    public void trackPageSelected(int position) {
        if (pageTypes == null || position >= pageTypes.size()) {
            return;
        }

        switch (pageTypes.get(position)) {
            case ADD_CASH: {
                if (!addCashTabTracked) {
                    addCashTabTracked = true;
                    EventLogger.logEventType(EventLogger.TrackingEvent
                            .CLICK_COMMERCE_CASH_ADD_CASH_TAB);
                }
                break;
            }
            case HISTORY: {
                if (!historyTabTracked) {
                    historyTabTracked = true;
                    EventLogger.logEventType(EventLogger.TrackingEvent
                            .CLICK_MOBILE_COMMERCE_CASH_HISTORY_TAB);
                }
                fragment.setTopMargin(0);
                break;
            }
            case INFO: {
                if (!helpTabTracked) {
                    helpTabTracked = true;
                    EventLogger.logEventType(EventLogger.TrackingEvent
                            .CLICK_COMMERCE_CASH_HELP_INFO_TAB);
                }
                break;
            }
        }

        fragment.updateTabColors();
    }

    public void refreshAllPageViews() {
        for (CommerceCashPageView pageView : pageViews) {
            pageView.reload();
        }
    }

    /**
     * currentPosition is compared with indices in pageViews, so every other created page gets the
     * same scroll offset as the visible one.
     */
    public void updateOtherPages(int offset, int currentPosition) {
        for (int i = 0; i < pageViews.size(); i++) {
            if (i != currentPosition) {
                pageViews.get(i).setScrollOffset(offset);
            }
        }
    }

    /**
     * A page type no longer in pageTypes, such as a removed add-cash tab, leaves the pager where
     * it is and logs nothing.
     */
    public void setCurrentPage(@NonNull PageType pageType) {
        int index = pageTypes.indexOf(pageType);
        if (index != -1) {
            viewPager.setCurrentItem(index);
            trackPageSelected(index);
        }
    }

    /**
     * Replaces the type list with all three tabs in fixed order but leaves pageViews and the
     * cached views as they are, so views created earlier are reused.
     */
    void initPages() {
        pageTypes =  new ArrayList<>();
        pageTypes.add(PageType.ADD_CASH);
        pageTypes.add(PageType.INFO);
        pageTypes.add(PageType.HISTORY);
        notifyDataSetChanged();
    }

}
