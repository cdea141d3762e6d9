/*
 * Base adapter over a list of redeemable rewards that subclasses render. Until setRewards is
 * called, the count is 0 and getItem returns null. Afterwards, both read the given list directly.
 */
package rewards2;

import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem;

import java.util.List;

public abstract class RedeemableRewardsAdapter extends BaseAdapter {
    private List<WishRedeemableRewardItem> rewards;

    @Override
    public WishRedeemableRewardItem getItem(int index) {
        // With a list set, the index must be below getCount, because List.get does the bounds
        // check.
        return this.rewards != null ? this.rewards.get(index) : null;
    }

    public void setRewards(@NonNull List<WishRedeemableRewardItem> rewards) {
        this.rewards = rewards;
    }

    @Override
    public int getCount() {
        return this.rewards != null ? this.rewards.size() : 0;
    }
}
