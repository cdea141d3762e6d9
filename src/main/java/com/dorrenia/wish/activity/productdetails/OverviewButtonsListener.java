package com.dorrenia.wish.activity.productdetails;

/**
 * Told when the overview's buttons are used: onHide after a share tap, onShow before the wishlist
 * dialog opens.
 */
public interface OverviewButtonsListener {
    void onHide();

    void onShow();
}
