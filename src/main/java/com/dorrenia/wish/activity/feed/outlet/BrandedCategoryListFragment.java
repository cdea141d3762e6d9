/*
 * Keeps the category list in one field shared by the click listener, the adapter and state saving:
 * initialize wires the list view and adapter, then schedules a callback that loads the categories
 * from the host activity, and restoreSavedCategories replaces them with the JSON copy written by
 * saveCustomState when saved state exists. Work that needs the activity goes through pushFragment
 * callbacks rather than direct calls.
 */
package com.dorrenia.wish.activity.feed.outlet;

import app.actionbar.TabStyle;
import androidx.viewbinding.ViewBinding;
import app.brand.header.CategoryListAdapter;
import app.device.DisplayUtil;
import app.binding.ListContainerBinding;
import app.json.JsonUtil;

import analytics.EventLogger;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCategory;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the categories handed to BrandedCategoryListActivity. Tapping a row opens a
 * EvveNoActivity for that category.
 */
public class BrandedCategoryListFragment extends UiFragment<BrandedCategoryListActivity> {

    /**
     * Bundle key under which the category list is stored as a JSON string.
     */
    private static final String SAVED_STATE_CATEGORIES = "SavedStateCategories";

    private ArrayList<WishCategory> categories;
    private ListView listView;
    private CategoryListAdapter adapter;

    @Override
    protected @NonNull
    ViewBinding createViewBinding() {
        return ListContainerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void saveCustomState(Bundle outState) {
        // The list is saved as JSON rather than as parcelables; restoreSavedCategories reads the
        // same key back with JsonUtil.
        outState.putString(
                SAVED_STATE_CATEGORIES,
                JsonUtil.getInstance().toJson(categories));
    }

    @Override
    public final void initialize() {
        listView = (ListView) findViewById(R.id.fragment_list_container_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer spacer added below is also a row, at the position equal to the
                // category count, so with three categories a tap at position 3 hits the footer and
                // is ignored.
                if (position < categories.size()) {
                    openCategory(categories.get(position));
                }
            }
        });
        adapter = new CategoryListAdapter(getBaseActivity(), this);
        listView.setAdapter(adapter);
        // The field and the adapter are updated together so that clicks and displayed rows refer
        // to the same list.
        pushFragment(new BaseFragment.ActivityCallback<BrandedCategoryListActivity>() {
            @Override
            public void accept(BrandedCategoryListActivity activity) {
                categories = activity.getCategories();
                adapter.setCategories(categories);
            }
        });

        // Spacer below the last row
        TextView tempFooter = new TextView(getContext());
        // 30 dp is converted to pixels because setHeight takes pixels.
        tempFooter.setHeight((int) DisplayUtil.dpToPx(30));
        listView.addFooterView(tempFooter);

        restoreSavedCategories();
    }

    private void restoreSavedCategories() {
        pushFragment(new BaseFragment.ActivityCallback<BrandedCategoryListActivity>() {
            @Override
            public void accept(BrandedCategoryListActivity activity) {
                activity.getActionBarManager().setTabStyle(TabStyle.light());
            }
        });

        // On a first start there is no saved state, so the categories come only from the activity
        // callback.
        if (getSavedState() == null) {
            return;
        }
        List<WishCategory> saved = JsonUtil.getInstance().getList(
                getSavedState(),
                SAVED_STATE_CATEGORIES,
                WishCategory.class);
        // When getList returns null, the categories taken from the activity are kept.
        if (saved != null) {
            categories = new ArrayList<>(saved);
            adapter.setCategories(categories);
        }
    }

    @Override
    public void onFragmentShown() {
    }

    @Override
    public void onFragmentHidden() {
    }

    @Override
    public void releaseImages() {
        super.releaseImages();
    }

    public void openCategory(final WishCategory category) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_SELECT_CATEGORY_ROW);
        pushFragment(new BaseFragment.ActivityCallback<BrandedCategoryListActivity>() {
            @Override
            public void accept(BrandedCategoryListActivity activity) {
                activity.startActivity(EvveNoActivity.createIntent(activity, category));
            }
        });
    }
}
