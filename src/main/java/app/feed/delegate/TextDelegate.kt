/*
 * Renders an image-banner item's title as a plain TextView. It takes the text style from the spec,
 * fixed padding from dimension resources and optional extra line spacing. Every row of this type
 * counts as excluded for ItemExcluder. An impression event is logged on bind notification only
 * when the spec supplies an id, and nothing happens on recycle.
 */
package app.feed.delegate

import analytics.EventLogger
import android.view.ViewGroup
import android.widget.TextView
import app.device.DisplayUtil
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import app.text2.applyTextViewSpec
import com.dorrenia.wish.R
import ui.decoration.ItemExcluder

class TextDelegate :
    FeedItemDelegate<FeedItem.ImageBannerItem, SingleViewHolder<TextView>>,
    ItemExcluder {

    override val itemClass = FeedItem.ImageBannerItem::class.java

    override fun shouldExclude(position: Int) = true

    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<TextView> {
        return SingleViewHolder(TextView(parent.context))
    }

    override fun bindItem(
        holder: SingleViewHolder<TextView>,
        item: FeedItem.ImageBannerItem,
        position: Int,
    ) {
        holder.view.apply {
            applyTextViewSpec(item.spec.titleTextSpec)
            // Horizontal padding uses the sixteen dimension and vertical padding the twelve one,
            // both read as pixels on every bind.
            val horizontalPadding = resources.getDimensionPixelSize(R.dimen.sixteen_padding)
            val verticalPadding = resources.getDimensionPixelSize(R.dimen.twelve_padding)

            setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding,
            )
        }

        item.spec.lineSpacing?.let {
            // The spec value is in dp and is converted to pixels as added spacing. The multiplier
            // of 1 keeps the font's own line spacing.
            holder.view.setLineSpacing(DisplayUtil.dpToPx(it), 1f)
        }
    }

    override fun onItemBound(
        position: Int,
        item: FeedItem.ImageBannerItem,
        holder: SingleViewHolder<TextView>,
    ) {
        item.spec.impressionEventId?.let { EventLogger.trackEventWithInfo(it, item.logInfo) }
    }

    override fun onViewRecycled(holder: SingleViewHolder<TextView>) = Unit
}
