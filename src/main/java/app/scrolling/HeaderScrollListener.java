package app.scrolling;

/**
 * A screen whose pages scroll a shared header: the pages' scroll presenters move the header
 * through it and ask which page is current.
 */
public interface HeaderScrollListener {

    int getHeaderTopMargin();

    int getHeaderHeight();

    void setTopMargin(int margin);

    void onScrollStarted(boolean launchedByDrag);

    void onScrollStopped(boolean launchedByFling);

    int getCurrentPosition();
}
