package com.dorrenia.wish.activity.dailybonus;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.views.incentives.daily_login_bonus.DailyLoginBonusFragment;

import app.dailylogin.DailyLoginStampClient;

/**
 * Service fragment of the daily login bonus screen: loads the user's stamp card and hands it to
 * the screen. A failure shows the error.
 */
public class DailyLoginBonusServiceFragment extends ServiceFragment<BaseActivity> {

    public void loadDailyLoginBonus() {
        getServiceProvider().get(DailyLoginStampClient.class).fetchStampSummary(
                spec -> runWithMainContentFragment((BaseActivity activity, DailyLoginBonusFragment fragment) ->
                        fragment.populateFromSpec(spec)),
                this::showErrorMessage);
    }
}
