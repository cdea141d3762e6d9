package rewards2;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsHelpInfo;

/**
 * The rewards information page: one RewardsChartView per chart of the help info, then its return
 * policy.
 */
public class PromoOffersTitleItem extends RewardsPage {
    private final LinearLayout content;

    public PromoOffersTitleItem(@NonNull Context context) {
        super(context);
        content = addScrollingContent();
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
