/*
 * Passes scroll events to the base presenter only while its page is the host's current one, then
 * turns the offset into action bar scroll progress and tells the host that scrolling started.
 */
package com.dorrenia.wish.activity.commercecash;

import androidx.annotation.NonNull;

import pager.PagePresenter;
import pager.PageView;

public class CommerceCashPageScrollListener extends PagePresenter {

    protected CommerceCashFragment fragment;

    CommerceCashPageScrollListener(
            @NonNull CommerceCashFragment fragment,
            @NonNull PageView pageView,
            int position) {
        super(fragment, pageView, position);
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int offset, int height) {
        if (host.getCurrentPosition() != position) {
            return;
        }

        super.onScrolled(offset, height);

        // Progress is the offset divided by the header height as a float, so an offset of 150 with
        // a 300 header gives 0.5.
        fragment.getBaseActivity().getActionBarManager().setScrollProgress((float) offset / fragment.getHeaderHeight());
        host.onScrollStarted(true);
    }
}
