package com.dorrenia.wish.ui.view;

import android.view.View;

/**
 * Forwards every click to CartHeaderTitle.onCloseButtonClick, passing null and the clicked view.
 */
public final class CartHeaderClickListener implements View.OnClickListener {
    public CartHeaderClickListener(CartHeaderTitle.OnCloseListener onCloseListener) {
    }

    @Override
    public final void onClick(View view) {
        CartHeaderTitle.onCloseButtonClick(null, view);
    }
}
