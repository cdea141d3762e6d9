package com.dorrenia.wish.activity.feed.outlet;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.api.model.WishBrand;
import com.dorrenia.wish.api.model.WishCategory;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

/**
 * Shows EvveNoFragment's product feed for the category that createIntent puts in the intent; the
 * toolbar carries the category's name.
 */
public class EvveNoActivity extends DrawerActivity {

    private static final String EXTRA_CATEGORY = "ExtraCategory";

    public static @NonNull
    Intent createIntent(@NonNull Context context, @NonNull WishCategory category) {
        Intent intent = new Intent(context, EvveNoActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        return intent;
    }

    @Override
    protected UiFragment createUiFragment() {
        return new EvveNoFragment();
    }

    /** Runs the feed's requests (the category's feed, by its filter id). */
    @Override
    protected ServiceFragment createServiceFragment() {
        return new BaseProductFeedServiceFragment();
    }

    @Override
    public String getToolbarTitle() {
        WishCategory category = getCategory();
        return category != null ? category.getName() : null;
    }

    /**
     * Returns null when the intent did not come from createIntent.
     */
    public @Nullable
    WishCategory getCategory() {
        return getIntent().getParcelableExtra(EXTRA_CATEGORY);
    }

    /**
     * createIntent hands over a category only, so no brand narrows this feed.
     */
    public @Nullable
    WishBrand getBrand() {
        return null;
    }
}
