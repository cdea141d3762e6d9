/*
 * Broadcast receiver that saves an intent's "referrer" string extra under the
 * "AppReferrerReceiver" login preference. It does nothing when no application instance exists yet
 * or the extra is absent.
 */
package com.dorrenia.wish.receiver;

import app.device.LoginPreferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrenia.wish.application.main.WishApplication;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (WishApplication.getApplication() == null) {
            return;
        }

        if (referrer != null) {
            LoginPreferences.putString("AppReferrerReceiver", referrer);
        }
    }
}
