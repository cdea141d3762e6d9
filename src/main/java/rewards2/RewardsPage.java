package rewards2;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsFragment;

import pager.PageView;

/**
 * One page of the rewards pager (dashboard, redeem, information). setup gives it its position and
 * the fragment; its scroll moves the fragment's tab strip through a RewardsPageListener.
 */
public abstract class RewardsPage extends FrameLayout implements Cleanable, PageView {
    protected int index;
    protected RewardsFragment fragment;
    protected RewardsPageListener pageListener;

    public RewardsPage(@NonNull Context context) {
        super(context);
    }

    public void setup(int index, @NonNull RewardsFragment fragment) {
        this.index = index;
        this.fragment = fragment;
        this.pageListener = new RewardsPageListener(fragment, this, index);
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public void trackImpression() {
    }

    @Override
    public void resume() {
        if (this.pageListener != null) {
            this.pageListener.resume();
        }
    }

    @Override
    public void cleanup() {
        if (this.pageListener != null) {
            this.pageListener.detach();
        }
    }
}
