/*
 * Supplies the three rewards pages to a ViewPager and routes data and refresh calls from the
 * fragment to whichever page has been built. setupSections fixes the page order and must run
 * before the pager asks for items, since the count stays 0 until then. instantiateItem creates a
 * page for its section, keeps it in a typed field and tags it with its position; trackImpressions
 * and resumePages find pages again through that tag. Calls aimed at a page not yet built do
 * nothing.
 */
package rewards2;

import analytics.EventLogger;

import pager.PageView;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishPointsHistoryEvent;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsDashboardInfo;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsHelpInfo;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsRedeemableInfo;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsFragment;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.DashboardPage;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RedeemPage;

import config.ExperimentDataCenter;

import java.util.ArrayList;
import java.util.List;

public class RewardsPagerAdapter extends PagerAdapter {
    private final DrawerActivity activity;
    private final RewardsFragment fragment;
    private final ViewPager viewPager;

    /**
     * Set in instantiateItem; every forwarding method checks these for null, so each call is a
     * no-op until its page exists.
     */
    private DashboardPage dashboardPage;
    private RedeemPage redeemPage;
    private PromoOffersTitleItem infoPage;
    private ArrayList<WishRewardsDashboardInfo.RewardSection> sections;
    private ArrayList<RewardsPage> pages;
    /**
     * One-shot flags: each impression event and the automatic jump fire at most once per adapter
     * instance.
     */
    private boolean redeemImpressed;
    private boolean infoImpressed;
    private boolean autoNavigated;

    public RewardsPagerAdapter(DrawerActivity activity, RewardsFragment fragment, ViewPager viewPager) {
        this.activity = activity;
        this.fragment = fragment;
        this.viewPager = viewPager;
        this.pages = new ArrayList<>();
        this.autoNavigated = false;
    }

    /**
     * Zero before setupSections has run, which keeps the pager empty.
     */
    @Override
    public int getCount() {
        return this.sections == null ? 0 : this.sections.size();
    }

    /**
     * instantiateItem returns the page view itself as the key object, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every object handed out here must implement Cleanable; cleanup runs before the view is
     * detached from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((Cleanable)object).cleanup();
        container.removeView((View)object);
    }

    public void refreshDashboard() {
        if (this.dashboardPage != null) {
            this.dashboardPage.refresh();
        }
    }

    public void showDashboard() {
        if (this.dashboardPage != null) {
            this.dashboardPage.show();
        }
    }

    /**
     * Forwards the data first; then, outside the cart split experiment, jumps to the section named
     * in info. The enum ordinal is used as the page index, so the order in setupSections must
     * follow the enum's declaration order.
     */
    public void updateDashboard(WishRewardsDashboardInfo info, @NonNull List<WishRedeemableRewardItem> rewards, boolean showLoading, int pointsToShow) {
        if (this.dashboardPage != null) {
            this.dashboardPage.updateDashboard(info, rewards, showLoading, pointsToShow);

            // Jump once to the section the dashboard info asks for
            if (!ExperimentDataCenter.getInstance().isCartSplitAvailable() && info != null) {
                // autoNavigated is set only when a jump happens, so a DASHBOARD response leaves a
                // later non-dashboard response free to jump once.
                if (info.getRewardSection() != WishRewardsDashboardInfo.RewardSection.DASHBOARD && !this.autoNavigated) {
                    this.autoNavigated = true;
                    this.viewPager.setCurrentItem(info.getRewardSection().ordinal());
                }
            }

        }
    }

    public void updatePointsHistory(@NonNull List<WishPointsHistoryEvent> pointsHistory, boolean showLoading, int pointsToShow) {
        if (this.dashboardPage != null) {
            this.dashboardPage.updatePointsHistory(pointsHistory, showLoading, pointsToShow);
        }
    }

    public void refreshInformation() {
        if (this.infoPage != null) {
            this.infoPage.refreshInfo();
        }
    }

    public void updateHelpInfo(WishRewardsHelpInfo helpInfo) {
        if (this.infoPage != null) {
            this.infoPage.updateHelpInfo(helpInfo);
        }
    }

    public void refreshRedeem() {
        if (this.redeemPage != null) {
            this.redeemPage.refresh();
        }
    }

    public void updateRedeemableInfo(WishRewardsRedeemableInfo redeemableInfo) {
        if (this.redeemPage != null) {
            this.redeemPage.updateRedeemableInfo(redeemableInfo);
        }
    }

    /**
     * Reloads only when the dashboard is not already loading, so repeated calls do not restart it.
     */
    public void showLoadingPage() {
        if (this.dashboardPage != null && !this.dashboardPage.isLoading()) {
            this.dashboardPage.reload();
        }
    }

    /**
     * Stores the dashboard's state under a fragment key derived from its page index; the other
     * pages save nothing here.
     */
    public void saveState(Bundle savedInstanceState) {
        if (this.dashboardPage != null) {
            savedInstanceState.putBundle(this.fragment.getSavedStateKey(this.dashboardPage.getIndex()), this.dashboardPage.getSavedInstanceState());
        }
    }

    public void trackImpressions() {
        for (int i = 0; i < getCount(); i++) {
            // Pages are found by the Integer tag set in instantiateItem; pages not currently
            // attached return null and are skipped.
            PageView page = (PageView) this.viewPager.findViewWithTag(i);
            if (page != null) {
                page.trackImpression();
            }
        }

        int currentItem = this.fragment.getCurrentPosition();
        // The section events are logged only for the page the fragment reports as current, and
        // only the first time that page is current.
        if (this.sections != null && currentItem < this.sections.size()) {
            WishRewardsDashboardInfo.RewardSection section = this.sections.get(currentItem);

            switch (section) {
                case REDEEM:
                    if (!redeemImpressed) {
                        redeemImpressed = true;
                        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_NATIVE_REDEEM);
                    }
                    break;
                case INFORMATION:
                    if (!infoImpressed) {
                        infoImpressed = true;
                        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_NATIVE_INFORMATION);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public void resumePages() {
        for (int i = 0; i < getCount(); i++) {
            // Uses the same tag lookup, so only attached pages are resumed.
            PageView page = (PageView) this.viewPager.findViewWithTag(i);
            if (page != null) {
                page.resume();
            }
        }
    }


    public void hideLoading() {
        if (this.dashboardPage != null) this.dashboardPage.hideLoading();
    }

    /**
     * This order is the page order; notifyDataSetChanged lets the pager pick up the new count.
     */
    public void setupSections() {
        this.sections = new ArrayList<>();
        this.sections.add(WishRewardsDashboardInfo.RewardSection.DASHBOARD);
        this.sections.add(WishRewardsDashboardInfo.RewardSection.REDEEM);
        this.sections.add(WishRewardsDashboardInfo.RewardSection.INFORMATION);
        this.notifyDataSetChanged();
    }

    @Override
    public String getPageTitle(int position) {
        // A null list or a position outside it gets an empty title.
        if (this.sections != null && position < this.sections.size()) {
            WishRewardsDashboardInfo.RewardSection section = this.sections.get(position);

            switch (section) {
                case DASHBOARD:
                    return this.fragment.getString(R.string.dashboard);
                case REDEEM:
                    return this.fragment.getString(R.string.redeem);
                case INFORMATION:
                    return this.fragment.getString(R.string.info);
                default:
                    return "";
            }
            
        }

        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RewardsPage page = null;
        // Reads the section by position, so setupSections must have run. Each case builds a page,
        // calls setup with its position and the fragment, and stores it in the matching field,
        // replacing any earlier page of that section.
        WishRewardsDashboardInfo.RewardSection section = this.sections.get(position);

        switch (section) {
            case DASHBOARD:
                DashboardPage newDashboardPage = new DashboardPage(activity);
                page = newDashboardPage;
                page.setup(position, this.fragment);
                this.dashboardPage = newDashboardPage;
                break;
            case REDEEM:
                RedeemPage newRedeemPage = new RedeemPage(activity);
                page = newRedeemPage;
                page.setup(position, this.fragment);
                this.redeemPage = newRedeemPage;
                break;
            case INFORMATION:
                PromoOffersTitleItem newInfoPage = new PromoOffersTitleItem(activity);
                page = newInfoPage;
                page.setup(position, this.fragment);
                this.infoPage = newInfoPage;
                // the help info that arrived before the page was built is loaded again for it
                this.fragment.loadRewardsHelp();
                break;
            default:
                break;
        }

        // Every built page is also added to the pages list, as long as a pager was given.
        if (this.viewPager != null) {
            this.pages.add(page);
        }

        // This Integer tag is what trackImpressions and resumePages use to find the page later.
        page.setTag(position);

        // Each page fills the whole container.
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return page;
    }
}
