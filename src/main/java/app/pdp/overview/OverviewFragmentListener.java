/*
 * Callback contract that hands a product details overview fragment instance to whoever implements
 * it.
 */
package app.pdp.overview;

import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewFragment;

public interface OverviewFragmentListener {
    void onOverviewFragment(final ProductDetailsOverviewFragment fragment);
}
