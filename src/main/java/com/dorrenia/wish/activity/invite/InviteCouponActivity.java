/*
 * Shows the invite-by-coupon screen inside the drawer and reports its page type and impression
 * event for analytics. The screen content comes from InviteCouponFragment. Once the service-ready
 * callback runs, it reads the session's invite coupon spec: with no spec it closes itself,
 * otherwise it stores a seen flag and posts a badge-viewed event for the invite-friends menu
 * entry. The spec also supplies the menu title.
 */
package com.dorrenia.wish.activity.invite;

import analytics.AnalyticsTracker;
import analytics.EventLogger;

import app.device.LoginPreferences;
import app.startup.EventBus;

import android.os.Bundle;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import config.AppSession;

public class InviteCouponActivity extends DrawerActivity {
    @Override public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.INVITE_COUPON;
    }

    @Override
    public EventLogger.TrackingEvent getPageImpression() {
        return EventLogger.TrackingEvent.IMPRESSION_INVITE_BY_COUPON;
    }

    @Override
    protected void initialize(final Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // The spec check is deferred into this Runnable rather than done directly in initialize.
        setServiceReadyCallback(new Runnable() {
            @Override
            public void run() {
                // Without invite coupon data there is nothing to show, so close the screen
                if (AppSession.getInstance().getInviteCouponSpec() == null) {
                    InviteCouponActivity.this.closeActivity();
                } else {
                    LoginPreferences.setBoolean("SawInviteCouponScreen", true);
                    // The posted key is the same string getMenuKey returns, so the event names
                    // this screen's menu entry.
                    EventBus.getInstance().post(EventBus.BadgeEvent.BADGE_SECTION_VIEWED, "MenuKeyInviteFriends", null);
                }
            }
        });
    }

    @Override
    public String getMenuKey() {
        return "MenuKeyInviteFriends";
    }

    public String getMenuTitle2() {
        // Returns null when the session has no invite coupon spec.
        return (AppSession.getInstance().getInviteCouponSpec() != null) ? AppSession.getInstance().getInviteCouponSpec().getMenuTitle() : null;
    }

    @Override
    protected UiFragment createFragment() {
        return new InviteCouponFragment();
    }
}
