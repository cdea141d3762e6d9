/*
 * Builds a sheet explaining one size suggestion: its description, an optional buyer-guarantee row,
 * and an action that selects the suggested size. buildView assembles a vertical body, hands it to
 * a SheetBuilder with zero body padding and scroll margins, and adds an action row. Tapping that
 * row logs a click and passes the suggestion's size string to the caller's selectSize callback.
 * Tapping the guarantee row opens a separate page sheet for the clicked page info.
 */
package app.sizing

import analytics.EventLogger
import android.content.Context
import android.util.TypedValue
import android.widget.LinearLayout
import app.text2.createDividerView
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.BrandedBuyerGuaranteeRowView
import com.dorrenia.wish.activity.productdetails.BuyerGuaranteeSheet
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteePageInfo
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteeSection
import com.dorrenia.wish.ui.text.ThemedTextView
import pickup.ActionRowComponent
import pickup.SheetBuilder

/**
 * Callers use buildView, which returns a SheetBuilder made by SheetBuilder.create, not an instance
 * of this class.
 */
class SizingSuggestionsSheet protected constructor(context: Context) : SheetBuilder(context) {
    companion object {
        /**
         * Creates the page sheet and shows it at once; nothing is returned to the caller.
         */
        private fun showBuyerGuaranteeInfo(
            context: Context,
            section: BrandedBuyerGuaranteePageInfo,
        ) {
            BuyerGuaranteeSheet.createPageSheet(context, section).show()
        }

        /**
         * The click event is sent before selectSize runs, so it is logged even if the callback
         * throws.
         */
        private fun onSelectSizeClicked(
            selectSize: (sizeTitle: String) -> Unit,
            suggestionSpec: SizingSuggestionItemSpec,
        ) {
            EventLogger.TrackingEvent.CLICK_SIZING_SUGGESTIONS_INFO_SELECT_SIZE.send()
            selectSize(suggestionSpec.size)
        }

        /**
         * Produces the only spacing in the body, since the sheet's own body padding is zeroed in
         * buildView.
         */
        private fun createDescriptionView(
            context: Context,
            description: String,
        ) = ThemedTextView(context).apply {
            text = description
            // The unit is pixels, so the dimension value is applied as raw pixels with no further
            // scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionFloat(R.dimen.text_size_16))
            setTextColor(getThemeColor(R.color.black))
            // One value is used for all four sides.
            getDimensionPixelSize(R.dimen.eight_padding).let {
                setPadding(it, it, it, it)
            }
        }

        fun buildView(
            context: Context,
            suggestionSpec: SizingSuggestionItemSpec,
            confidenceSection: BrandedBuyerGuaranteeSection?,
            selectSize: (sizeTitle: String) -> Unit,
        ): SheetBuilder {
            // The description always comes first; the divider and guarantee row follow only when
            // confidenceSection is non-null.
            val scrollBody = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(
                    createDescriptionView(
                        context = context,
                        description = suggestionSpec.description,
                    ),
                )

                confidenceSection?.let { confidenceSection ->
                    // add divider/infoRow
                    addView(createDividerView())
                    addView(
                        BrandedBuyerGuaranteeRowView(context).apply {
                            // The row's click hands back page info, which is passed on to open its
                            // own sheet.
                            setup(
                                section = confidenceSection,
                                onClicked = {
                                    showBuyerGuaranteeInfo(
                                        context = context,
                                        section = it,
                                    )
                                },
                            )
                            setDefaultAttributes()
                        },
                    )
                }
            }

            // Padding and scroll margins are set to zero, so only the description's padding spaces
            // the body content.
            return SheetBuilder.create(context)
                .setTitle(suggestionSpec.title)
                .setBodyPadding(0, 0, 0, 0)
                .setScrollMargins(0, 0, 0, 0)
                .setBodyView(scrollBody)
                .addComponent(
                    ActionRowComponent.create(context).apply {
                        setText(context.getString(R.string.select_size))
                        // The listener captures suggestionSpec, so it selects the size of the
                        // suggestion this sheet was built for.
                        setListener { onSelectSizeClicked(selectSize, suggestionSpec) }
                    },
                )
        }
    }
}
