/*
 * Hosts the promo-code screen. It has no header and uses a white status bar. Its toolbar title
 * depends on the gift-card flag. It creates ApplyPromoCodeFragment as its content and identifies
 * itself with a screen id and a menu key. It gives the action bar a default tab style and a dark
 * overlay style.
 */
package com.dorrenia.wish.activity.promocode;

import app.actionbar.ActionBarManager;
import app.actionbar.TabStyle;

import androidx.annotation.NonNull;

import analytics.events.ScreenId;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import config.ExperimentDataCenter;

public class PromoCodeActivity extends DrawerActivity {

    @Override
    protected @NonNull BaseActivity.HeaderMode getHeaderMode() {
        return BaseActivity.HeaderMode.NONE;
    }

    @Override
    public @NonNull String getToolbarTitle() {
        final ExperimentDataCenter edc = ExperimentDataCenter.getInstance();
        // With gift cards enabled, the title names both promo codes and gift cards.
        if (edc.isGiftCardsEnabled()) {
            return getString(R.string.apply_promo_code_and_gift_card_title);
        }

        return getString(R.string.apply_promo_code_title);
    }

    @Override
    protected @NonNull UiFragment createFragment() {
        // The fragment it returns reaches this activity through pushFragment and the action bar
        // manager.
        return new ApplyPromoCodeFragment();
    }

    @Override
    public int getStatusBarColor() {
        // Resolves the colour with the application context rather than this activity.
        return androidx.core.content.ContextCompat.getColor(
                WishApplication.getApplication(),
                R.color.white_original
        );
    }

    @Override
    public @NonNull ScreenId getScreenId() {
        return ScreenId.APPLY_PROMO;
    }

    @Override
    public @NonNull String getMenuKey() {
        return "MenuKeyPromoCode";
    }

    @Override
    protected void setupActionBar(@NonNull ActionBarManager actionBarManager) {
        // The base setup runs first; the two tab styles are set after it.
        super.setupActionBar(actionBarManager);
        actionBarManager.setTabStyle(TabStyle.defaultStyle());
        actionBarManager.setOverlayTabStyle(new TabStyle.DarkOverlayTabStyle());
    }
}
