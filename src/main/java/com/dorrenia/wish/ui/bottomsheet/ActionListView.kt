/*
 * Builds a vertical list of IconedBannerView rows from an ActionListSpec and reports taps to a
 * caller-supplied listener. setup adds one banner per item spec, in spec order. Clicking a row
 * first opens that item's deeplink, if it has one, and then calls the listener with the item's
 * actionId and spec. Because setup removes the old rows first, it can be called again to rebuild
 * the list.
 */
package com.dorrenia.wish.ui.bottomsheet

import app.actionspec.ActionItemSpec
import app.actionspec.ActionListSpec
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView
import app.text2.applyRectPadding
import app.text2.getDimensionPixelSize
import app.text2.openDeeplink
import com.dorrenia.wish.R

class ActionListView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setup(
        actionListSpec: ActionListSpec,
        itemPadding: WishRectangularPropSpec? = null,
        listener: (actionId: Int?, item: ActionItemSpec) -> Unit,
    ) {
        // Clears rows from any earlier setup so repeated calls don't duplicate items.
        removeAllViews()

        actionListSpec.actionItemSpecs.forEach { actionItem ->
            val bannerView = IconedBannerView(context)
            bannerView.bindWithMode(actionItem.itemBannerSpec)

            itemPadding?.let {
                bannerView.applyRectPadding(it)
            }

            // Rows with an icon get text and outer paddings from dimension resources, and these
            // are applied after any itemPadding.
            actionItem.itemBannerSpec.iconImageUrl?.let {
                bannerView.setTextPaddings(
                    WishRectangularPropSpec(getDimensionPixelSize(R.dimen.item_margin_x)),
                )

                bannerView.applyRectPadding(
                    WishRectangularPropSpec(getDimensionPixelSize(R.dimen.padding)),
                )
            }

            bannerView.setOnClickListener {
                handleItemClick(actionItem, listener, this, it)
            }

            addView(bannerView)
        }
    }

    private companion object {
        fun handleItemClick(
            item: ActionItemSpec,
            listener: (actionId: Int?, item: ActionItemSpec) -> Unit,
            listView: ActionListView,
            clickedView: View,
        ) {
            item.itemBannerSpec.deeplink?.let {
                listView.openDeeplink(it)
            }

            // The listener runs even when a deeplink was opened, and actionId may be null.
            listener.invoke(item.actionId, item)
        }
    }
}
