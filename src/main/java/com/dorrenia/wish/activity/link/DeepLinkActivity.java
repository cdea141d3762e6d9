package com.dorrenia.wish.activity.link;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import deeplink.DeepLink;
import deeplink.DeepLinkRouter;

/**
 * Opens the deep link in its intent's data: the app's screen whose intent filter takes it. Then it
 * closes, so it never stays on the back stack.
 */
public class DeepLinkActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            DeepLinkRouter.route(this, new DeepLink(data.toString()));
        }
        finish();
    }
}
