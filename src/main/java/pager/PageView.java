package pager;

/**
 * A page of a pager screen (rewards, commerce cash, product details). The pager's adapter reaches
 * its built pages through it.
 */
public interface PageView {

    void trackImpression();

    void resume();
}
