package com.dorrenia.wish.activity.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorrenia.wish.activity.browse.BrowseActivity;

import deeplink.DeepLink;
import deeplink.DeepLinkRouter;

/**
 * Opens the deep link in its intent's data: the app's screen that the link names (DeepLinkRouter), or the home
 * screen when it names none. Then it closes, so it never stays on the back stack.
 */
public class DeepLinkActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data == null || !DeepLinkRouter.route(this, new DeepLink(data.toString()), getIntent().getExtras())) {
            startActivity(new Intent(this, BrowseActivity.class));
        }
        finish();
    }
}
