package com.dorrenia.wish.activity.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorrenia.wish.activity.browse.BrowseActivity;

import app.featurelink.Deeplink;
import app.featurelink.FeatureLinkRouter;

import deeplink.DeepLink;
import deeplink.DeepLinkRouter;

/**
 * Opens the deep link in its intent's data: the app's screen that the link names (DeepLinkRouter), or the one of
 * the feature that it asks for (FeatureLinkRouter), or the home screen when it names none. Then it closes, so it never stays on the back stack.
 */
public class DeepLinkActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // A link that asks for a feature by name (the assistant's open-a-feature action: ?feature=notifications)
        // opens the screen of that feature; the action's status goes back to the assistant.
        Uri feature = data == null ? null : FeatureLinkRouter.INSTANCE.resolveFeatureUri(data.getQueryParameter("feature"));
        if (feature != null) {
            FeatureLinkRouter.handleIntentLink(new Deeplink(data), getIntent());
            data = feature;
        }
        if (data == null || !DeepLinkRouter.route(this, new DeepLink(data.toString()), getIntent().getExtras())) {
            startActivity(new Intent(this, BrowseActivity.class));
        }
        finish();
    }
}
