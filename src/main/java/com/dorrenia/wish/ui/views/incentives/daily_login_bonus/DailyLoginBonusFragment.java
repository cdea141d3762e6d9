/*
 * Runs the seven-day login bonus stamp card screen. initialize styles the action bar, looks up the
 * views, records the first visit for the badge menu, and collects the seven stamp views in day
 * order. onActivityReady asks the DailyLoginBonusServiceFragment to load the bonus data.
 * populateFromSpec fills the texts and stamps from a spec, and it relies on the fields that
 * initialize set. The action button opens RewardsActivity.
 */
package com.dorrenia.wish.ui.views.incentives.daily_login_bonus;

import androidx.viewbinding.ViewBinding;

import app.device.SpanTextUtils;

import app.device.LoginPreferences;

import app.binding.DailyLoginBonusScrollBinding;

import app.actionbar.TabStyle;

import app.startup.EventBus;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.dailybonus.DailyLoginBonusServiceFragment;
import com.dorrenia.wish.api_models.incentives.daily_login_bonus.WishDailyLoginStampSpec;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.activities.incentives.daily_login_bonus.DailyLoginBonusActivity;
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity;

import java.util.ArrayList;

public class DailyLoginBonusFragment extends UiFragment<DailyLoginBonusActivity> {
    private FrameLayout container;
    private DailyLoginBonusStampView stampView1;
    private DailyLoginBonusStampView stampView2;
    private DailyLoginBonusStampView stampView3;
    private DailyLoginBonusStampView stampView4;
    private DailyLoginBonusStampView stampView5;
    private DailyLoginBonusStampView stampView6;
    private TextView titleText;
    private TextView discountText;
    private TextView expiryText;
    private TextView actionButton;
    private DailyLoginBonusStampView stampView7;
    /**
     * Holds the seven stamp views in day order: index i shows day i + 1, and the last entry is the
     * final gift stamp.
     */
    private ArrayList<DailyLoginBonusStampView> stampViews;

    private void openRewardsActivity() {
        // The intent is built inside the callback, so RewardsActivity is started with the activity
        // that pushFragment supplies.
        pushFragment(new BaseFragment.ActivityCallback<DailyLoginBonusActivity>() {
            @Override
            public void accept(@NonNull DailyLoginBonusActivity activity) {
                Intent intent = new Intent();
                intent.setClass(activity, RewardsActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    private void onRewardsButtonClicked(View view) {
        openRewardsActivity();
    }

    @Override
    protected void initialize() {
        getActivity2().getActionBarManager().setStyle(new TabStyle.DarkOverlayTabStyle());
        container = (FrameLayout) findViewById(R.id.daily_bonus_scroll_container);
        // Pushes the scroll container down by the action bar's height, so its content starts below
        // the dark overlay bar. The step is skipped when there is no support action bar.
        if (getActivity2().getSupportActionBar() != null) {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) container.getLayoutParams());
            params.setMargins(0, getActivity2().getSupportActionBar().getHeight(), 0, 0);
        }

        // Only the first visit to this screen reports the badge section as viewed.
        if (!LoginPreferences.hasFlag("SawDailyLoginScreen")) {
            LoginPreferences.setFlag("SawDailyLoginScreen", true);
            // Marks the daily login bonus menu section's badge as viewed; the flag set above keeps
            // this to one post.
            EventBus.getInstance().post(EventBus.BadgeEvent.BADGE_SECTION_VIEWED,
                    "MenuKeyDailyLoginBonus", null);
        }

        titleText = (TextView) findViewById(R.id.daily_bonus_title);
        expiryText = (TextView) findViewById(R.id.daily_bonus_expiring_text);
        discountText = (TextView) findViewById(R.id.daily_bonus_discount_text);
        actionButton = (TextView) findViewById(R.id.daily_bonus_claim_button);
        // The button is relabeled here and opens the rewards screen instead of claiming a bonus.
        actionButton.setText(R.string.view_all_merchants);
        actionButton.setOnClickListener(view -> onRewardsButtonClicked(view));

        stampView1 = (DailyLoginBonusStampView) findViewById(R.id.daily_bonus_stamp_view_1);
        stampView2 = (DailyLoginBonusStampView) findViewById(R.id.daily_bonus_stamp_view_2);
        stampView3 = (DailyLoginBonusStampView) findViewById(R.id.daily_bonus_stamp_view_3);
        stampView4 = (DailyLoginBonusStampView) findViewById(R.id.daily_bonus_stamp_view_4);
        stampView5 = (DailyLoginBonusStampView) findViewById(R.id.daily_bonus_stamp_view_5);
        stampView6 = (DailyLoginBonusStampView) findViewById(R.id.daily_bonus_stamp_view_6);
        stampView7 = (DailyLoginBonusStampView) findViewById(R.id.daily_bonus_stamp_view_7);
        // The order of insertion defines the day numbering and which view populateFromSpec treats
        // as the final stamp.
        stampViews = new ArrayList<>();
        stampViews.add(stampView1);
        stampViews.add(stampView2);
        stampViews.add(stampView3);
        stampViews.add(stampView4);
        stampViews.add(stampView5);
        stampViews.add(stampView6);
        stampViews.add(stampView7);
    }

    @Override
    protected @NonNull
    ViewBinding createBinding() {
        return DailyLoginBonusScrollBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onActivityReady() {
        super.onActivityReady();

        // Loading is handed to the service fragment once the activity is ready, rather than done
        // in initialize.
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, DailyLoginBonusServiceFragment>() {
            @Override
            public void accept(BaseActivity baseActivity, DailyLoginBonusServiceFragment dailyLoginBonusServiceFragment) {
                dailyLoginBonusServiceFragment.loadDailyLoginBonus();
            }
        });
    }

    public void populateFromSpec(WishDailyLoginStampSpec spec) {
        // A null spec leaves every view as it was. A non-null spec needs initialize to have run
        // first, because the text fields and stampViews are set there.
        if (spec == null) {
            return;
        }
        discountText.setText(spec.getDiscountText());
        titleText.setText(spec.getTitleText());
        String expiryString = getResources().getString(R.string.expires_on_date, spec.getExpiryDate());
        // Only the date inside the localized "expires on" string is bolded.
        expiryText.setText(SpanTextUtils.boldSubstring(expiryString, spec.getExpiryDate()));
        // The first pass labels every stamp: indices 0 to 5 get numbers 1 to 6, and index 6 gets
        // the open and empty gift drawables, the final stamp text and number 7.
        for (int i = 0; i < stampViews.size(); i++) {
            if (i == stampViews.size() - 1) {
                stampViews.get(i).setLastStamp(R.drawable.daily_bonus_gift_open, R.drawable.daily_bonus_gift_empty, spec.getFinalStampText(), i + 1);
            } else {
                stampViews.get(i).setStampNumber(i + 1);
            }
        }
        // The second pass marks the first getStampNumber() stamps. A stamp number of 3 marks
        // indices 0 to 2. A value of 7 or more marks all six ordinary stamps and calls
        // markFinalStamped on index 6, with the break stopping at the list's end. Zero or a
        // negative value marks none.
        for (int i = 0; i < spec.getStampNumber(); i++) {
            if (i >= stampViews.size()) {
                break;
            }
            if (i < stampViews.size() - 1) {
                stampViews.get(i).markStamped();
            } else {
                stampViews.get(i).markFinalStamped();
            }
        }
    }

    @Override
    public void releaseResources() {

    }
}
