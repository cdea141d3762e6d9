package rewards2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsHelpInfo;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsFragment;

/**
 * The rewards information page: one RewardsChartView per chart of the help info, then its return
 * policy.
 */
public class PromoOffersTitleItem extends RewardsPage {
    private final ScrollView scrollView;
    private final LinearLayout content;

    public PromoOffersTitleItem(@NonNull Context context) {
        super(context);
        scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (pageListener != null) {
                pageListener.onScroll(scrollY, scrollY - oldScrollY);
            }
        });
    }

    @Override
    public void setup(int index, @NonNull RewardsFragment fragment) {
        super.setup(index, fragment);
        pageListener.attachScroller(scrollView);
    }

    /** Empties the page until the help info is loaded again. */
    public void refreshInfo() {
        content.removeAllViews();
    }

    public void updateHelpInfo(@NonNull WishRewardsHelpInfo helpInfo) {
        content.removeAllViews();
        for (WishRewardsHelpInfo.Chart chart : helpInfo.getCharts()) {
            RewardsChartView chartView = new RewardsChartView(getContext());
            chartView.setup(chart);
            content.addView(chartView);
        }
        if (helpInfo.getReturnPolicyInformation() != null) {
            ReturnPolicyView returnPolicyView = new ReturnPolicyView(getContext());
            returnPolicyView.setup(helpInfo.getReturnPolicyInformation());
            content.addView(returnPolicyView);
        }
    }
}
