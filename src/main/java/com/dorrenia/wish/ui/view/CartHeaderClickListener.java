package com.dorrenia.wish.ui.view;

import android.view.View;

/**
 * Forwards every click on the header's close button to the CartHeaderTitle.OnCloseListener it was made with.
 */
public final class CartHeaderClickListener implements View.OnClickListener {
    private final CartHeaderTitle.OnCloseListener onCloseListener;

    public CartHeaderClickListener(CartHeaderTitle.OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public final void onClick(View view) {
        onCloseListener.onClose();
    }
}
