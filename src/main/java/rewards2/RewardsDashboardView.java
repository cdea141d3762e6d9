/*
 * Lays out a rewards dashboard: a points header, a tab strip of three text tabs, and an
 * empty-state panel with a title and a learn-more button. The constructor inflates the layout and
 * caches the child views. Call setup afterwards to pad the view below the fragment's top padding,
 * give the tab strip its adapters and selection listener, fill the header, and make the learn-more
 * button switch the fragment to tab 2. setNoItemsState shows or hides the empty panel, with text
 * chosen by tab position.
 */
package rewards2;

import analytics.EventLogger;

import app.device.SpanTextUtils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsDashboardInfo;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.listview.ListViewTabStrip;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ViewDelegates;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsDashboardHeaderPointsView;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class RewardsDashboardView extends LinearLayout {
    private ListViewTabStrip tabStrip;
    private RewardsDashboardHeaderPointsView headerPointsView;
    private LinearLayout noItemsContainer;
    private ThemedTextView noItemsTitle;
    private ThemedButton learnMoreButton;

    public RewardsDashboardView(@NonNull Context context) {
        this(context, null);
    }

    public RewardsDashboardView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardsDashboardView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors end here, so the child-view fields are set before any public
        // method can be called.
        inflateViews();
    }

    private void inflateViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_rewards_dashboard, this);
        this.headerPointsView = (RewardsDashboardHeaderPointsView) view.findViewById(R.id.rewards_dashboard_header_points_view);
        this.headerPointsView.setVisibility(View.VISIBLE);
        this.tabStrip = (ListViewTabStrip) view.findViewById(R.id.tab_strip);
        // The strip gets exactly three text tabs, matching the three positions that
        // setNoItemsState handles and the tab index 2 used by the learn-more button.
        ViewDelegates.TabType[] tabTypes = new ViewDelegates.TabType[3];
        Arrays.fill(tabTypes, ViewDelegates.TabType.TEXT_TAB);
        this.tabStrip.setTabTypes(tabTypes);
        this.tabStrip.setShouldExpand(true);
        this.tabStrip.setTabPaddingLeftRight(1);
        this.noItemsContainer = (LinearLayout) view.findViewById(R.id.rewards_dashboard_no_items_container);
        this.noItemsTitle = (ThemedTextView) view.findViewById(R.id.rewards_dashboard_no_items_title_view);
        this.learnMoreButton = (ThemedButton) view.findViewById(R.id.rewards_dashboard_learn_more_button);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void setup(@NonNull final RewardsFragment fragment, @NonNull ArrayList<? extends BaseAdapter> tabAdapters, @NonNull WishRewardsDashboardInfo dashboardInfo, @NonNull ListViewTabStrip.TabSelectionListener onTabSelectedListener) {
        // Only the top padding comes from the fragment; the left, right and bottom padding are set
        // to 0.
        setPadding(0, fragment.getTopPadding(), 0, 0);
        this.tabStrip.setup(tabAdapters, onTabSelectedListener);
        this.headerPointsView.setup(dashboardInfo);
        this.learnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_REWARDS_DASHBOARD_TAB_LEARN_MORE);
                // Switches the fragment to the third tab, index 2, which is the position whose
                // empty state uses the pending product reviews text. The true flag is passed
                // through to the fragment unchanged.
                fragment.switchToTab(2, true);
            }
        });
    }

    public void selectTab(int index) {
        // Does nothing if the inflated layout had no tab strip.
        if (this.tabStrip != null) {
            this.tabStrip.setCurrentTab(index);
        }
    }

    public ListViewTabStrip getTabStrip() {
        return this.tabStrip;
    }

    /**
     * With show false, the panel is hidden. With show true, it is made visible and, for positions
     * 0 to 2, its text is replaced; only position 0 shows the learn-more button. Any other
     * position leaves the panel visible with its previous text and button state. For example,
     * position 3 after position 0 keeps the active-rewards text and the visible button.
     */
    public void setNoItemsState(boolean show, int position) {
        if (show) {
            this.noItemsContainer.setVisibility(View.VISIBLE);
            if (position == 0) {
                setNoItemsText(R.string.empty_active_rewards_page_main_title, R.string.empty_active_rewards_page_description);
                this.learnMoreButton.setVisibility(View.VISIBLE);
                return;
            } else if (position == 1) {
                setNoItemsText(R.string.empty_expired_rewards_page_main_title, R.string.empty_expired_rewards_page_description);
                this.learnMoreButton.setVisibility(View.GONE);
                return;
            } else if (position == 2) {
                setNoItemsText(R.string.empty_pending_product_reviews_title, R.string.empty_pending_product_reviews_description);
                this.learnMoreButton.setVisibility(View.GONE);
                return;
            } else {
                return;
            }
        }
        this.noItemsContainer.setVisibility(View.GONE);
    }

    private void setNoItemsText(int titleId, int textId) {
        String title = getResources().getString(titleId);
        // Title and description are joined by a newline and passed to boldSubstring together with
        // the title. For example, a 7-character title puts the colour span below on characters 0
        // to 7, which stops before the newline.
        SpannableString titleSpannable = SpanTextUtils.boldSubstring(title + '\n' + getResources().getString(textId), title);
        // If boldSubstring returns null, the view keeps its previous text.
        if (titleSpannable != null) {
            // The black colour covers only the title.
            titleSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.noItemsTitle.setText(titleSpannable);
        }
    }
}
