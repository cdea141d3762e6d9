/*
 * Screen that hosts the daily login bonus inside the drawer-based activity shell. It supplies the
 * drawer menu key, a localized action bar title, a UI fragment for the visible content and a
 * separate service fragment, plus the screen and page identifiers used for analytics.
 */
package com.dorrenia.wish.ui.activities.incentives.daily_login_bonus;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.dailybonus.DailyLoginBonusServiceFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.views.incentives.daily_login_bonus.DailyLoginBonusFragment;

public class DailyLoginBonusActivity extends DrawerActivity {

    @Override
    public String getMenuKey() {
        // Returned as a fixed literal rather than a string resource, so unlike the title it does
        // not change with locale.
        return "MenuKeyDailyLoginBonus";
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.daily_login_bonus_action_bar_title);
    }

    @Override
    protected UiFragment createMainContentFragment() {
        return new DailyLoginBonusFragment();
    }

    @Override
    protected DailyLoginBonusServiceFragment createServiceFragment() {
        return new DailyLoginBonusServiceFragment();
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        return ScreenId.DAILY_LOGIN_BONUS;
    }

    @Override
    public AnalyticsTracker.PageType getPageViewType() {
        return AnalyticsTracker.PageType.DAILY_LOGIN_BONUS;
    }
}
