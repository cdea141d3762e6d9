/*
 * Moves the host's top margin in step with this page's scrolling, but only while this page is the
 * host's current one, so pages off screen cannot shift it.
 */
package rewards2;

import pager.PagePresenter;
import pager.PageView;

import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsFragment;

public class RewardsPageListener extends PagePresenter {
    public RewardsPageListener(RewardsFragment fragment, PageView pageView, int pageIndex) {
        super(fragment, pageView, pageIndex);
    }

    @Override
    public void onScrolled(int scrollPosY, int lastScrollPosY) {
        if (this.host.getCurrentPosition() != this.position) {
            return;
        }

        // Negative positions from overscroll count as 0; e.g. lastScrollPosition 100 and
        // scrollPosY 130 give delta -30, so the top margin becomes scrollPosition - 30.
        int newScrollPosY = Math.max(0, scrollPosY);
        int delta = this.lastScrollPosition - newScrollPosY;
        if (delta != 0) {
            int updatedScrollPos = this.scrollPosition + delta;
            this.host.setTopMargin(updatedScrollPos);
        }
    }

    @Override
    public void onSelected() {
        if (this.host.getCurrentPosition() != this.position) {
            return;
        }

        super.onSelected();
    }
}
