/*
 * A stand-in for the Button Merchant SDK (com.usebutton.merchant:button-merchant), which the registry
 * does not serve: only the members the app calls. The attribution token is read from incoming links
 * and kept on the device; no post-install link is fetched, since there is no Button server here.
 */
package com.usebutton.merchant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Attribution of app opens that come from Button links. */
public final class ButtonMerchant {
    private static final String PREFS = "button_merchant";
    private static final String KEY_APPLICATION_ID = "application_id";
    private static final String KEY_TOKEN = "attribution_token";

    private ButtonMerchant() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the app's Button application id. */
    public static void configure(@NonNull Context context, @NonNull String applicationId) {
        prefs(context).edit().putString(KEY_APPLICATION_ID, applicationId).apply();
    }

    /** Takes the attribution token (the link's btn_ref parameter) from an incoming link, if it has one. */
    public static void trackIncomingIntent(@NonNull Context context, @NonNull Intent intent) {
        Uri data = intent.getData();
        String token = data == null || data.isOpaque() ? null : data.getQueryParameter("btn_ref");
        if (token != null && !token.isEmpty()) {
            prefs(context).edit().putString(KEY_TOKEN, token).apply();
        }
    }

    /** The last attribution token taken from a link, or null. */
    @Nullable
    public static String getAttributionToken(@NonNull Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    /** With no Button server there is never a post-install link: answers with none and no error. */
    public static void handlePostInstallIntent(@NonNull Context context, @NonNull PostInstallIntentListener listener) {
        listener.onResult(null, null);
    }
}
