/*
 * Screen listing the branded categories it is started with: createIntent packs the list into the
 * intent as a parcelable extra, and BrandedCategoryListFragment reads it back through
 * getCategories and opens a branded feed for each tapped row. It supplies fixed analytics page and
 * screen ids and a toolbar title from a string resource, with no subtitle.
 */
package com.dorrenia.wish.activity.feed.outlet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishCategory;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;
import java.util.List;

public class BrandedCategoryListActivity extends DrawerActivity {

    private static final String EXTRA_CATEGORIES = "ExtraCategories";

    public static @NonNull
    Intent createIntent(@NonNull Context context, @NonNull List<WishCategory> categories) {
        Intent intent = new Intent(context, BrandedCategoryListActivity.class);
        // The list is copied into a new ArrayList because the parcelable-list extra only accepts
        // an ArrayList, whatever List type the caller passed.
        intent.putParcelableArrayListExtra(
                EXTRA_CATEGORIES,
                new ArrayList<>(categories));
        return intent;
    }

    @Override
    public AnalyticsTracker.PageType getPageViewType() {
        return AnalyticsTracker.PageType.BRANDED_CATEGORIES;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.branded_category_list_activity_get_string);
    }

    @Override
    protected UiFragment createUiFragment() {
        return new BrandedCategoryListFragment();
    }

    @Override
    public @NonNull
    ScreenId getScreenId() {
        return ScreenId.OUTLET_CATEGORIES;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Returns null when the intent carries no categories extra.
     */
    public ArrayList<WishCategory> getCategories() {
        return getIntent().getParcelableArrayListExtra(EXTRA_CATEGORIES);
    }

    @Override
    public void handleOnCreate(Bundle inState) {
        super.handleOnCreate(inState);
    }
}
