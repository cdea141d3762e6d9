/*
 * Full-screen host for the signup flow. It creates the signup UI and service fragments, hides the
 * navigation bar, and sets up an action bar that exists but is not shown. The signup flow context
 * is read from the launching intent so that pages can look up their page infos.
 */
package com.dorrenia.wish.activity.signup.redesign;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;
import app.actionbar.ActionBarManager;
import app.actionbar.TabStyle;
import app.fonts.IntentExtras;
import brivatix.LoginCredentials;

import androidx.annotation.NonNull;

import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class SignupFlowActivity extends FullScreenActivity {
    @Override
    protected UiFragment createUiFragment() {
        return new SignupFlowFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new SignupFlowServiceFragment();
    }

    @Override
    public ScreenId getScreenId() {
        // The screen id names gender selection while the page type names profile update. Both are
        // fixed values for the whole activity, whichever step is showing.
        return ScreenId.GENDER_SELECTION;
    }

    @Override
    public final boolean isNavigationBarHidden() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.SIGNUP_UPDATE_PROFILE;
    }

    public LoginCredentials.SignupFlowContext getSignupFlowContext() {
        // SignupFlowPageView allows for a null result here and then binds no page info.
        return (LoginCredentials.SignupFlowContext) IntentExtras.getExtra(getIntent(), "ArgSignupFlowContext");
    }

    @Override
    protected void configureActionBar(@NonNull ActionBarManager actionBarManager) {
        super.configureActionBar(actionBarManager);

        actionBarManager.setLeftIcon(ActionBarManager.ActionBarIcon.BACK_ARROW);
        // Overlay tab style with no shadow, and a back arrow on the left.
        actionBarManager.setTabStyle(new TabStyle.OverlayTabStyle());
        actionBarManager.setShadowEnabled(false);
    }
}
