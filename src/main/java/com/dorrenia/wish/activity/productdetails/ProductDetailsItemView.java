/*
 * Product details row view that only supplies its own layout resource; construction and all other
 * behavior come from ProductInfoRowView through the two constructors.
 */
package com.dorrenia.wish.activity.productdetails;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

public class ProductDetailsItemView extends ProductInfoRowView {

    public ProductDetailsItemView(@NonNull Context context) {
        super(context);
    }

    public ProductDetailsItemView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.product_details_item_view;
    }
}
