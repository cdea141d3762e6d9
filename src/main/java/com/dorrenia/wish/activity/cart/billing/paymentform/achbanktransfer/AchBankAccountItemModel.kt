/*
 * Builds one list row for a saved ACH bank account, showing its account name and last four digits,
 * and passes row taps and delete taps to a callback. The adapter inflates the view with
 * createItemBinding, wraps it through getFactory, and then calls bindViewHolder. bindViewHolder
 * reads four mutable flags that the owner sets beforehand. In selection mode the row shows a check
 * and handles taps, and when the row is deletable it shows a delete control.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.adapter.ModelItem
import app.ui.adapter.ViewHolderFactory
import androidx.viewbinding.ViewBinding
import app.binding.ImageTextBinding10
import app.text2.layoutInflater
import app.text2.setVisibility
import app.feed.adapters.BindingViewHolder
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishBraintreeAchInfo

class AchBankAccountItemModel(
    val achInfo: WishBraintreeAchInfo,
    private val callback: AchBankAccountItemCallback
) : ModelItem<BindingViewHolder<ImageTextBinding10>> {

    /**
     * The layout resource id also serves as the adapter's item type.
     */
    override fun getItemType(): Int = R.layout.image_text10

    /**
     * These flags are read only inside bindViewHolder, so a change shows only after the item is
     * bound again.
     */
    var selectionMode = false
    var selected = false
    var deletable = false
    var backgroundSelected = false

    override fun getFactory(): ViewHolderFactory<BindingViewHolder<ImageTextBinding10>> =
        ViewHolderFactory { binding -> BindingViewHolder(binding as ImageTextBinding10) }

    override fun createItemBinding(parent: ViewGroup, attachToParent: Boolean): ViewBinding {
        return ImageTextBinding10.inflate(parent.layoutInflater, parent, attachToParent)
    }

    override fun bindViewHolder(viewHolder: BindingViewHolder<ImageTextBinding10>) {
        val context = viewHolder.itemView.context
        viewHolder.binding.categoryTitle.text = achInfo.accountName
        viewHolder.binding.categoryPrimaryText.text = context.getString(R.string.ach_bank_account_item_model_text, achInfo.last4Digits)

        if (selectionMode) {
            // if in selection mode,
            // show the check when selected and give the row a click listener
            viewHolder.binding.categoryIcon.setVisibility(selected)
            // The callback receives this model itself, so the owner can tell which account was
            // tapped and update the flags.
            viewHolder.binding.root.setOnClickListener { callback.onSelect(this) }
            if (selected) {
                // backgroundSelected is set only here in this class and is never cleared. It
                // drives the separator visibility at the end of the bind.
                backgroundSelected = true
                viewHolder.binding.root.setBackgroundResource(R.drawable.ach_bank_account_item_model_background_resource)
            } else {
                viewHolder.binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.background_resource))
            }
        } else {
            viewHolder.binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.background_resource))
        }

        viewHolder.binding.priceInsurance.setVisibility(deletable)
        if (deletable) {
            // A tap on the delete control reports this model to onDelete.
            viewHolder.binding.priceInsurance.setOnClickListener { callback.onDelete(this) }
        }
        viewHolder.binding.categorySeparator.setVisibility(!backgroundSelected)
    }

    override fun unbindViewHolder(viewHolder: BindingViewHolder<ImageTextBinding10>) {
        // no-op
    }

    interface AchBankAccountItemCallback {
        fun onSelect(itemModel: AchBankAccountItemModel)
        fun onDelete(itemModel: AchBankAccountItemModel)
    }
}
