package rewards2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
    private ScrollView scroller;

    public RewardsPage(@NonNull Context context) {
        super(context);
    }

    public void setup(int index, @NonNull RewardsFragment fragment) {
        this.index = index;
        this.fragment = fragment;
        this.pageListener = new RewardsPageListener(fragment, this, index);
        if (scroller != null) {
            pageListener.attachScroller(scroller);
        }
    }

    /** Fills the page with a scroll view around a vertical list, which it returns; its scroll moves the tab strip. */
    protected LinearLayout addScrollingContent() {
        scroller = new ScrollView(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scroller.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (pageListener != null) {
                pageListener.onScroll(scrollY, scrollY - oldScrollY);
            }
        });
        return content;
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
