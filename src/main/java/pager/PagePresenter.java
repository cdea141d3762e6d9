package pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.scrolling.HeaderScrollListener;

/**
 * Moves the host's shared header as one page of its pager scrolls. The page hands each scroll on
 * through onScroll; subclasses change what a scroll does by overriding onScrolled.
 */
public class PagePresenter {
    protected final HeaderScrollListener host;
    protected final PageView pageView;
    protected final int position;
    /** The header's offset after the last scroll this presenter handled. */
    protected int scrollPosition;
    /** The page's scroll position at that time, never below 0. */
    protected int lastScrollPosition;
    @Nullable
    private View scroller;

    public PagePresenter(@NonNull HeaderScrollListener host, @NonNull PageView pageView, int position) {
        this.host = host;
        this.pageView = pageView;
        this.position = position;
    }

    /** The page's view that scrolls; its position is read again on resume and selection. */
    public void attachScroller(@NonNull View scroller) {
        this.scroller = scroller;
        resync();
    }

    public void detach() {
        this.scroller = null;
    }

    /** Called by the page with its new scroll position and the change since the last call. */
    public void onScroll(int scrollY, int deltaY) {
        onScrolled(scrollY, lastScrollPosition);
        lastScrollPosition = Math.max(0, scrollY);
        scrollPosition = host.getHeaderTopMargin();
    }

    /**
     * Moves the header by as much as the page scrolled, only while this page is the current one.
     * Scrolling down 10px moves it 10px up.
     */
    public void onScrolled(int scrollPosY, int lastScrollPosY) {
        if (host.getCurrentPosition() != position) {
            return;
        }

        int delta = lastScrollPosY - Math.max(0, scrollPosY);
        if (delta != 0) {
            host.setTopMargin(host.getHeaderTopMargin() + delta);
        }
    }

    public void onSelected() {
        resync();
    }

    public void resume() {
        resync();
    }

    private void resync() {
        scrollPosition = host.getHeaderTopMargin();
        if (scroller instanceof RecyclerView) {
            lastScrollPosition = Math.max(0, ((RecyclerView) scroller).computeVerticalScrollOffset());
        } else if (scroller != null) {
            lastScrollPosition = Math.max(0, scroller.getScrollY());
        }
    }
}
