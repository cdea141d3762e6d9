/*
 * Hosts a web view screen built from a WebViewFragment and a WebViewServiceFragment. On each new
 * intent it checks two boolean cart extras, and if either is set it opens CartActivity with both
 * flags and closes itself.
 */
package com.dorrenia.wish.activity.webview;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

/**
 * Web view that sends the user back to the cart when a new intent carries one of the cart flags.
 */
public class KlarnaWebViewActivity extends WebViewActivity {

    /**
     * Returns false for a null intent or an absent extra, so callers need no null check.
     */
    private boolean hasFirstCartFlag(Intent intent) {
        return (intent != null) && intent.getBooleanExtra(CartActivity.EXTRA_FIRST_CART_FLAG, false);
    }

    private boolean hasSecondCartFlag(Intent intent) {
        return (intent != null) && intent.getBooleanExtra(CartActivity.EXTRA_SECOND_CART_FLAG, false);
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new WebViewFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new WebViewServiceFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Both flags are copied even when only one is set. An intent with only the first flag
        // yields a cart intent with first=true and second=false.
        if (hasFirstCartFlag(intent) || hasSecondCartFlag(intent)) {
            Intent cartIntent = new Intent();
            cartIntent.setClass(this, CartActivity.class);
            cartIntent.putExtra(CartActivity.EXTRA_FIRST_CART_FLAG, hasFirstCartFlag(intent));
            cartIntent.putExtra(CartActivity.EXTRA_SECOND_CART_FLAG, hasSecondCartFlag(intent));
            startActivity(cartIntent);
            finishScreen();
        }
    }
}
