/*
 * Full-screen host for the forgot-password screen, pairing ForgotPasswordFragment for the form
 * with ForgotPasswordServiceFragment for the reset request, and reporting the FORGOT_PASSWORD page
 * type to analytics. It hides the action bar, supplies a title string, cannot be dismissed, and
 * builds an intent pointing to SwipeableAuthenticationActivity as its next screen.
 */
package com.dorrenia.wish.activity.login.forgotpassword;

import android.content.Intent;

import analytics.AnalyticsTracker;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.login.swipeablewall.SwipeableAuthenticationActivity;
import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class ForgotPasswordActivity extends FullScreenActivity {
    @Override
    protected UiFragment createUiFragment() {
        return new ForgotPasswordFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new ForgotPasswordServiceFragment();
    }

    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.FORGOT_PASSWORD;
    }

    public final boolean isDismissible() {
        return false;
    }

    public Intent getNextActivityIntent() {
        // The intent carries only the target class; no extras or flags are set.
        Intent intent = new Intent();
        intent.setClass(this, SwipeableAuthenticationActivity.class);
        return intent;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.forgot_password_activity_get_string);
    }

    @Override
    public boolean shouldShowActionBar() {
        return false;
    }
}
