/*
 * Shows shipping options as a horizontal RecyclerView, filling the parent's width and wrapping its
 * height. The init block inflates the lazy binding, sets the horizontal layout manager and adds a
 * material divider decoration. After that, setupAdapter can be called to supply the options list.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.shippingv2arm

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.HorizontalListBinding3
import app.shipping.ui.ShippingOptionsAdapter
import app.text2.getThemeDrawable
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishShippingOption
import com.google.android.material.divider.MaterialDividerItemDecoration

class ProductDetailsShippingV2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Lazy, but first read in init, so the layout is inflated and attached during construction.
     */
    val binding by lazy {
        HorizontalListBinding3.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        with(binding) {
            list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        val dividerDecoration =
            MaterialDividerItemDecoration(context, LinearLayoutManager.HORIZONTAL).apply {
                // The divider drawable is looked up but not applied to the decoration.
                binding.list.getThemeDrawable(R.drawable.product_details_info_icon_fee_divider)
                // Also draws a divider after the final option, not only between options.
                isLastItemDecorated = true
            }
        binding.list.addItemDecoration(dividerDecoration)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setupAdapter(shippingOptions: List<WishShippingOption>) {
        // Each call installs a new ShippingOptionsAdapter, replacing any earlier list instead of
        // updating it.
        binding.list.adapter = ShippingOptionsAdapter(shippingOptions)
    }
}
