/*
 * Activity for the logged-out landing screen of the login flow. It needs no authentication,
 * reports itself to analytics as the login page and landing splash screen, and shows a
 * LandingFragment as main content alongside a LandingServiceFragment. Intent extras carry an
 * intent to resume after login and a flag for a user who just logged out. Back and home presses
 * are logged as tracking events after the base handling runs.
 */
package com.dorrenia.wish.activity.login.landing;

import analytics.AnalyticsTracker;
import analytics.EventLogger;
import analytics.events.ScreenId;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.fonts.IntentExtras;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class LandingActivity extends BaseActivity {
    @Override
    public Intent getPreLoginIntent() {
        return (Intent) IntentExtras.getParcelableExtra(getIntent(), "ExtraPreLoginIntent");
    }

    public boolean didUserLogOut() {
        // Defaults to false when the launching intent did not set the flag.
        return getIntent().getBooleanExtra("ArgUserPerformedLogOut", false);
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.LOGIN;
    }

    @Override
    public ScreenId getScreenId() {
        return ScreenId.LANDING_SPLASH;
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        setContentView(R.layout.landing_activity);
    }

    @Override
    protected void initializeFragments() {
        super.initializeFragments();

        FragmentManager fm = getSupportFragmentManager();
        // The fragment manager restores fragments when the activity is recreated, so an existing
        // one is looked up by tag first; adding another would put a second copy in the container.
        UiFragment uiFragment = (UiFragment) fm.findFragmentByTag("FragmentTagMainContent");
        if (uiFragment == null) {
            uiFragment = createMainContentFragment();
            if (uiFragment != null) {
                fm.beginTransaction()
                        .add(R.id.landing_activity_main_content, uiFragment, "FragmentTagMainContent")
                        .commit();
            }
        }

        // Registration covers both a restored and a newly added fragment, and
        // LandingServiceFragment passes this same tag when it looks the fragment up.
        if (uiFragment != null) {
            registerFragment("FragmentTagMainContent", uiFragment);
        }
    }

    @NonNull
    @Override
    protected UiFragment createMainContentFragment() {
        return new LandingFragment();
    }

    /**
     * Left empty without calling super, so the landing screen sets up no action bar and, below, no
     * navigation bar.
     */
    @Override
    protected void setupActionBar() {

    }

    @Override
    protected void setupNavigationBar() {

    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new LandingServiceFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        EventLogger.TrackingEvent.CLICK_BACK_PRESS_ON_LANDING.send();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        EventLogger.TrackingEvent.CLICK_HOME_PRESS_ON_LANDING.send();
    }

    @Override
    public boolean isLoginFlow() {
        return true;
    }
}
