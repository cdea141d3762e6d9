package com.dorrenia.wish.activity.merchantprofile;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.attrs.AppContextHolder;
import app.cart.modal.FeedSource;
import app.fonts.IntentExtras;

import com.dorrenia.wish.activity.feed.merchant.MerchantFeedActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import feed2.FeedData;

/**
 * A store's page (MerchantProfileFragment: its header with the follow button, its info and
 * ratings), titled with the store's name. Opened from
 * store links across the app, which name the store by id and say where they were tapped
 * (EXTRA_SOURCE) and from which feed (EXTRA_FEED_DATA).
 */
public class MerchantProfileActivity extends MerchantFeedActivity {
    /** The merchant: its id on the way in; the updated WishMerchant in a result. */
    public static final String EXTRA_MERCHANT = "ExtraMerchant";
    public static final String EXTRA_SOURCE = "ExtraSource";
    public static final String EXTRA_FEED_DATA = "ExtraFeedData";

    @NonNull
    public static Intent createIntent(@Nullable String merchantId, @Nullable String merchantName, @Nullable FeedSource source) {
        return createIntent(merchantId, merchantName, source, null);
    }

    @NonNull
    public static Intent createIntent(@Nullable String merchantId, @Nullable String merchantName, @Nullable FeedSource source, @Nullable FeedData feedData) {
        Intent intent = new Intent(AppContextHolder.getContext(), MerchantProfileActivity.class);
        intent.putExtra(EXTRA_MERCHANT, merchantId);
        intent.putExtra(EXTRA_PAGE_TITLE, merchantName);
        IntentExtras.putExtra(intent, EXTRA_SOURCE, source);
        IntentExtras.putExtra(intent, EXTRA_FEED_DATA, feedData);
        return intent;
    }

    @Override
    protected UiFragment createUiFragment() {
        return new MerchantProfileFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new MerchantProfileServiceFragment();
    }

    @NonNull
    public static Intent newIntent(@Nullable String merchantId, @Nullable String merchantName, @Nullable FeedSource source) {
        return createIntent(merchantId, merchantName, source, null);
    }
}
