package com.dorrenia.wish.ui.views.incentives.rewards_dashboard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.scrolling.HeaderScrollListener;
import app.text2.ViewExtensionsKt;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.rewards.redesign.RewardsServiceFragment;
import com.dorrenia.wish.api.model.WishPointsHistoryEvent;
import com.dorrenia.wish.api_models.incentives.common.ToastSpec;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsDashboardInfo;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsHelpInfo;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsRedeemableInfo;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationAction;
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationDialogFragment;

import app.shared.ui.ConfirmationDialogViewState;

import rewards2.RewardsDashboardView;
import rewards2.RewardsPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * The rewards screen's content: a tab strip over the pager of dashboard, redeem and information
 * pages. It keeps the loaded rewards and points history, asks RewardsServiceFragment for the next
 * pages and hands every result to the pager's pages.
 */
public class RewardsFragment extends UiFragment<DrawerActivity> implements HeaderScrollListener {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private RewardsPagerAdapter pagerAdapter;

    @Nullable
    private WishRewardsDashboardInfo dashboardInfo;
    private final ArrayList<WishRedeemableRewardItem> rewards = new ArrayList<>();
    private final ArrayList<WishPointsHistoryEvent> pointsHistory = new ArrayList<>();
    private int scrollOffset;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        tabStrip = new PagerSlidingTabStrip(inflater.getContext());
        root.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    protected void initialize() {
        pagerAdapter = new RewardsPagerAdapter(getBaseActivity(), this, viewPager);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setupSections();
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerAdapter.trackImpressions();
            }
        });
        loadRewardsDashboard(0, false);
        loadPointsHistory(0);
        loadRedeemableRewards();
        loadRewardsHelp();
    }

    @Override
    public void onResumeHook() {
        if (pagerAdapter != null) {
            pagerAdapter.resumePages();
        }
    }

    @Override
    public void saveCustomState(Bundle outState) {
        if (pagerAdapter != null) {
            pagerAdapter.saveState(outState);
        }
    }

    /** The saved-state key of the page at that index. */
    @NonNull
    public String getSavedStateKey(int index) {
        return "SavedStateRewardsPage" + index;
    }

    /** The pager position of the page on screen. */
    @Override
    public int getCurrentPosition() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /** The space the tab strip takes above the pages. */
    public int getTopPadding() {
        return tabStrip != null ? tabStrip.getHeight() : 0;
    }

    /** Shows the page at that position. */
    public void scrollToPosition(int position, boolean animate) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, animate);
        }
    }

    /** Selects a tab of the dashboard page's own tab strip, once the page is on screen. */
    public void switchToTab(int index, boolean animate) {
        RewardsDashboardView dashboardView = findDashboardView(viewPager);
        if (dashboardView != null) {
            dashboardView.selectTab(index);
        }
    }

    @Nullable
    private static RewardsDashboardView findDashboardView(@Nullable View view) {
        if (view instanceof RewardsDashboardView) {
            return (RewardsDashboardView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RewardsDashboardView found = findDashboardView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Moves the tab strip with the page's scroll: offset 0 shows it whole, an offset of minus its
     * height hides it.
     */
    @Override
    public void setTopMargin(int offset) {
        scrollOffset = Math.max(-getTopPadding(), Math.min(0, offset));
        if (tabStrip != null) {
            tabStrip.setTranslationY(scrollOffset);
        }
    }

    @Override
    public int getHeaderTopMargin() {
        return scrollOffset;
    }

    @Override
    public int getHeaderHeight() {
        return getTopPadding();
    }

    @Override
    public void onScrollStarted(boolean launchedByDrag) {
    }

    @Override
    public void onScrollStopped(boolean launchedByFling) {
    }

    public void loadRewardsDashboard(final int offset, final boolean forceRefresh) {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, RewardsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull RewardsServiceFragment serviceFragment) {
                serviceFragment.loadRewardsDashboard(offset, new RewardsDashboardModels.RequestInfo(Collections.emptyMap()), forceRefresh);
            }
        });
    }

    public void loadPointsHistory(final int offset) {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, RewardsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull RewardsServiceFragment serviceFragment) {
                serviceFragment.loadPointsHistory(offset);
            }
        });
    }

    public void loadRedeemableRewards() {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, RewardsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull RewardsServiceFragment serviceFragment) {
                serviceFragment.loadRedeemableRewards();
            }
        });
    }

    public void loadRewardsHelp() {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, RewardsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull RewardsServiceFragment serviceFragment) {
                serviceFragment.loadRewardsHelp();
            }
        });
    }

    /** Opens the dialog that redeems that reward (RedeemPage's rows). */
    public void showRedeemRewardDialog(@NonNull final WishRedeemableRewardItem item) {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, RewardsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull RewardsServiceFragment serviceFragment) {
                serviceFragment.showRedeemRewardDialog(item);
            }
        });
    }

    /** Forgets the loaded rewards, so that the next update replaces the list. */
    public void clearRewards() {
        rewards.clear();
    }

    /**
     * Adds a page of rewards. A null info keeps the one loaded before. The page shows a loading
     * row while more rewards remain, and nextOffset is where the next page starts.
     */
    public void updateRewards(@Nullable WishRewardsDashboardInfo info, @NonNull List<WishRedeemableRewardItem> items,
                              boolean isEnd, int nextOffset) {
        if (info != null) {
            dashboardInfo = info;
        }
        rewards.addAll(items);
        if (pagerAdapter != null) {
            pagerAdapter.updateDashboard(dashboardInfo, rewards, !isEnd, nextOffset);
        }
    }

    /** Adds a page of points history, the same way as updateRewards. */
    public void showPointsHistory(@NonNull List<WishPointsHistoryEvent> events, boolean isEnd, int nextOffset) {
        pointsHistory.addAll(events);
        if (pagerAdapter != null) {
            pagerAdapter.updatePointsHistory(pointsHistory, !isEnd, nextOffset);
        }
    }

    /** Loads the dashboard again from its first page (after a redemption changed it). */
    public void refreshDashboard() {
        clearRewards();
        pointsHistory.clear();
        if (pagerAdapter != null) {
            pagerAdapter.refreshDashboard();
        }
        loadRewardsDashboard(0, true);
        loadPointsHistory(0);
    }

    public void showRedeemableRewards(@NonNull WishRewardsRedeemableInfo redeemableInfo) {
        if (pagerAdapter != null) {
            pagerAdapter.updateRedeemableInfo(redeemableInfo);
        }
    }

    public void showHelpInfo(@NonNull WishRewardsHelpInfo helpInfo) {
        if (pagerAdapter != null) {
            pagerAdapter.updateHelpInfo(helpInfo);
        }
    }

    public void showDashboardError() {
        if (pagerAdapter != null) {
            pagerAdapter.hideLoading();
        }
        showErrorToast();
    }

    public void showRedeemableRewardsError() {
        showErrorToast();
    }

    public void showHelpError() {
        showErrorToast();
    }

    private void showErrorToast() {
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.general_error_message, Toast.LENGTH_LONG).show();
        }
    }

    /** Shows the server's toast at the bottom of the screen. */
    public void showToast(@NonNull ToastSpec toastSpec) {
        if (getContext() == null) {
            return;
        }
        View toastLayout = getLayoutInflater().inflate(R.layout.incentives_toast, null);
        TextView toastText = toastLayout.findViewById(R.id.incentives_toast_text);
        ViewExtensionsKt.setTextWithSpec(toastText, toastSpec.getTitleSpec());
        Toast toast = new Toast(getContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);
        toast.show();
    }

    /** Asks the user to confirm; the listener gets the button they chose. */
    public void showConfirmationDialog(@NonNull ConfirmationDialogViewState viewState,
                                       @NonNull Consumer<ConfirmationAction> listener) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment(viewState);
        dialog.getActions().observe(this, listener::accept);
        dialog.show(getChildFragmentManager(), ConfirmationDialogFragment.Companion.getTAG());
    }
}
