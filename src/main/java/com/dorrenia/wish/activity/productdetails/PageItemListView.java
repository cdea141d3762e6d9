/*
 * Builds a vertical list of page item views from a list of holders, one view per holder, appended
 * in list order. Every view except the last gets a bottom spacing margin, so no gap trails the
 * list.
 */
package com.dorrenia.wish.activity.productdetails;

import jalrerio.ui.PageItemView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.PageItemHolder;

import java.util.List;

public class PageItemListView extends LinearLayout {
    public PageItemListView(@NonNull Context context) {
        this(context, null);
    }

    public PageItemListView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        configureLayout();
    }

    private void configureLayout() {
        setOrientation(LinearLayout.VERTICAL);

        // Width fills the parent and height wraps the stacked items.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void populate(List<PageItemHolder> pageItems) {
        // A null list leaves the view unchanged, and an empty list adds nothing either.
        if (pageItems == null) {
            return;
        }

        for (int i = 0; i < pageItems.size(); i++) {
            PageItemHolder pageItem = pageItems.get(i);

            PageItemView pageItemView = new PageItemView(getContext());
            pageItemView.bindItem(pageItem);

            // For three holders, items 0 and 1 get the spacing margin and item 2 keeps default
            // params.
            if (i < pageItems.size() - 1) {
                applyItemSpacing(pageItemView);
            }

            addView(pageItemView);
        }
    }

    private void applyItemSpacing(@NonNull PageItemView pageItemView) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.product_page_item_spacing);

        pageItemView.setLayoutParams(layoutParams);
    }
}
