/*
 * A stand-in for the Button Merchant SDK (com.usebutton.merchant:button-merchant), which the registry
 * does not serve: the callback of ButtonMerchant.handlePostInstallIntent.
 */
package com.usebutton.merchant;

import android.content.Intent;

import androidx.annotation.Nullable;

/** Receives the post-install link, or the error that kept it from being fetched. */
public interface PostInstallIntentListener {
    void onResult(@Nullable Intent intent, @Nullable Throwable t);
}
