/*
 * Activity that hosts a product feed of items related to one id, and shows it in a drawer layout.
 * createIntent packs the id, the feed type and an optional title into the launch intent. The
 * getters read those extras back for the fragment and the action bar. The activity pairs a
 * ProductDetailsRelatedItemsFragment for display with a BaseProductFeedServiceFragment that does
 * the loading.
 */
package com.dorrenia.wish.activity.productdetails;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.activity.feed.ProductFeedFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import analytics.events.ScreenId;

public class ProductDetailsRelatedItemsActivity extends DrawerActivity {
    private static final String EXTRA_DATA_MODE = "ExtraDataMode";
    private static final String EXTRA_ID = "ExtraId";

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String id, @NonNull ProductFeedFragment.FeedType dataMode, String title) {
        Intent intent = new Intent(context, ProductDetailsRelatedItemsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_DATA_MODE, dataMode);
        // The title extra is only added when a title is given, so getActionBarTitle returns null
        // when none was passed.
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        return intent;
    }

    @NonNull
    public ProductFeedFragment.FeedType getDataMode() {
        // The cast and the non-null promise hold only when the activity was started through
        // createIntent, which always stores a FeedType under this key.
        return (ProductFeedFragment.FeedType) getIntent().getSerializableExtra(EXTRA_DATA_MODE);
    }

    public String getRelatedItemId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    public String getActionBarTitle() {
        return getIntent().getStringExtra(Intent.EXTRA_TITLE);
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new ProductDetailsRelatedItemsFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new BaseProductFeedServiceFragment();
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        return ScreenId.FEED;
    }
}
