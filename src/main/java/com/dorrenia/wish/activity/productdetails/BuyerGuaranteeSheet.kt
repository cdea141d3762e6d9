/*
 * Builds bottom sheets that describe a buyer guarantee. show() puts together a header from the
 * info's title, subtitle and image, and a PageItemListView body filled with the page items. It
 * also adds a tappable row whose "learn more" text is highlighted, and tapping that row opens
 * ReturnPolicyActivity. createPageSheet() builds a similar sheet from branded page info, but it
 * returns the builder and the caller has to show it. Both sheets turn off the collapsed state.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.util.TypedValue
import analytics.EventLogger.TrackingEvent
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.returnpolicy.ReturnPolicyActivity
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteePageInfo
import com.dorrenia.wish.api.model.BuyerGuaranteeInfo
import jalrerio.ui.BuyerGuaranteeHeader
import pickup.ActionRowComponent
import pickup.SheetBuilder

/**
 * The constructor is protected, so the companion functions get their sheets through
 * create(context).
 */
class BuyerGuaranteeSheet protected constructor(context: Context) : SheetBuilder(context) {
    companion object {
        @JvmStatic
        fun show(context: Context, buyerGuaranteeInfo: BuyerGuaranteeInfo) {
            val resources = context.resources

            val impl = PageItemListView(context)
            // The body view is filled with items before it is handed to the sheet builder.
            impl.populate(buyerGuaranteeInfo.pageItems)

            // The same string is used two ways: as the format argument for the row title, and as
            // the text to highlight. This keeps the blue span matched to the words that were put
            // into the title.
            val learnMore = resources.getString(R.string.learn_more)
            val pageHeader = BuyerGuaranteeHeader(context)
            pageHeader.title = buyerGuaranteeInfo.pageTitle
            pageHeader.subTitle = buyerGuaranteeInfo.pageSubtitle
            pageHeader.headerImageUrl = buyerGuaranteeInfo.sectionTitleImageUrl
            // prepare() runs only after the title, subtitle and image URL are set, and the
            // subtitle color is applied after it.
            pageHeader.prepare()
            pageHeader.setSubTitleColor(resources.getColor(R.color.gray3))

            val sheet = create(context)
                .setHeaderView(pageHeader)
                .setBodyView(impl)
                .setBodyVerticalPadding(
                    resources.getDimensionPixelSize(R.dimen.sheet_horizontal_padding),
                    resources.getDimensionPixelSize(R.dimen.sheet_vertical_padding)
                )
                .setDisableCollapsed(true)
                .addComponent(
                    ActionRowComponent.create(context)
                        .setText(resources.getString(R.string.pdp_buyer_guarantee_collapsable_row_title))
                        .setBackground(resources.getDrawable(R.drawable.sheet_drag_bar))
                        .setBackgroundColor(resources.getColor(R.color.transparent))
                        .setPaddingPx(
                            resources.getDimensionPixelSize(R.dimen.sheet_horizontal_padding),
                            resources.getDimensionPixelSize(R.dimen.six_padding)
                        )
                        .setTextColor(resources.getColor(R.color.black))
                        .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.text_size_large)
                        )
                        .highlightText(
                            resources.getString(
                                R.string.pdp_buyer_guarantee_collapsable_row_title,
                                learnMore
                            ),
                            learnMore,
                            resources.getColor(R.color.wish_blue)
                        )
                        .resetTypeface()
                        .alignStartCenter()
                        .setListener {
                            // The listener keeps the original context and info, so the page that
                            // opens reflects the same guarantee data that the sheet shows.
                            openLearnMore(context, buyerGuaranteeInfo)
                        }
                )
            // The sheet appears right away and nothing is returned, so callers cannot change it
            // later.
            sheet.show()
        }

        private fun openLearnMore(context: Context, info: BuyerGuaranteeInfo) {
            val intent = ReturnPolicyActivity.createIntent(context, info)
            context.startActivity(intent)
            // The tracking event is sent after startActivity, and only from the learn-more row.
            TrackingEvent.CLICK_BUYER_GUARANTEE_LEARN_MORE_COLLAPSABLE.send()
        }

        /**
         * Unlike show(), this adds no learn-more row, body padding, subtitle color or prepare()
         * call, and it does not show the sheet.
         */
        fun createPageSheet(
            context: Context,
            pageInfo: BrandedBuyerGuaranteePageInfo
        ): SheetBuilder {
            val impl = PageItemListView(context)
            impl.populate(pageInfo.pageItems)

            val pageHeader = BuyerGuaranteeHeader(context)
            pageHeader.title = pageInfo.title
            pageHeader.subTitle = pageInfo.subtitle
            pageHeader.headerImageUrl = pageInfo.headerImg

            return create(context)
                .setHeaderView(pageHeader)
                .setBodyView(impl)
                .setDisableCollapsed(true)
        }
    }
}
