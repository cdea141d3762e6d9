/*
 * Interface that the activity's Hilt component is cast to so it can inject a
 * WishlistLandingActivity.
 */
package com.dorrenia.wish.ui.buoi.wishlist.page;

public interface WishlistLandingActivityInjector {
  void inject(WishlistLandingActivity injectedComponent);
}
