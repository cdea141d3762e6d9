/*
 * Forwards an incoming link to DeepLinkActivity and closes itself. It copies the launching
 * intent's data URI into a new explicit intent, starts that intent and then calls finish.
 */
package com.dorrenia.wish.activity.facebook;

import app.startup.LogFacade;

import android.content.Intent;
import android.os.Bundle;

import com.dorrenia.wish.activity.link.DeepLinkActivity;
import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class WishFacebookDeepLinkActivity extends FullScreenActivity {
    @Override
    public void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        Intent intent = new Intent();
        // If the data can't be read or copied, the failure is only logged and the forward still
        // happens, with an intent that carries no data.
        try{
            intent.setData(getIntent().getData());
        } catch (Throwable t){
            LogFacade.debug("Can't set data",t.getLocalizedMessage());
        }
        intent.setClass(WishFacebookDeepLinkActivity.this, DeepLinkActivity.class);

        startActivity(intent);
        // Finishing right after the start means this activity does not remain in the back stack
        // behind the deep link screen.
        finish();
    }

    @Override
    protected UiFragment createFragment() {
        // No content fragment is created, because this activity finishes during creation.
        return null;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    protected boolean useDeepLinkRedirect() {
        return true;
    }

}
