/*
 * Supplies one list row that shows a single styled text line. The adapter inflates the text-view
 * binding for the row, and each bind applies the spec given to the constructor. No per-row state
 * is kept, so unbinding has nothing to undo.
 */
package app.orderconfirmed.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TextViewBinding3
import app.feed.adapters.BindingViewHolder
import app.text2.applyTextViewSpec
import app.ui.adapter.BaseModelAdapterFactory
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec

class DiscountInfoCard(private val discountInfoTextSpec: WishTextViewSpec) :
    BaseModelAdapterFactory<TextViewBinding3>() {

    /**
     * The layout resource id serves as the row's item type.
     */
    override fun getItemType(): Int = R.layout.item_text_view

    override fun createItemBinding(
        parent: ViewGroup,
        attachToParent: Boolean
    ): TextViewBinding3 {
        return TextViewBinding3.inflate(LayoutInflater.from(parent.context), parent, attachToParent)
    }

    override fun bindViewHolder(viewHolder: BindingViewHolder<TextViewBinding3>) {
        val binding = viewHolder.binding
        binding.textView.applyTextViewSpec(discountInfoTextSpec)
    }

    override fun unbindViewHolder(viewHolder: BindingViewHolder<TextViewBinding3>) {
    }
}
