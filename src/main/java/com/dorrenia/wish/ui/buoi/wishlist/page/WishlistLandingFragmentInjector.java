/*
 * Interface that the fragment's Hilt component is cast to so it can inject a
 * WishlistLandingFragment.
 */
package com.dorrenia.wish.ui.buoi.wishlist.page;

public interface WishlistLandingFragmentInjector {
  void inject(WishlistLandingFragment injectedComponent);
}
