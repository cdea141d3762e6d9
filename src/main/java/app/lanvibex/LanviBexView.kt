/*
 * Vertical layout that renders a policy spec. It shows an optional overview banner, one banner per
 * policy detail and an optional footnote block. The layout draws a divider between each pair of
 * children. Explicit spacer views add a further break after the overview and before the footnotes.
 * bindPolicy clears the layout first, so calling it again replaces the content rather than
 * appending to it.
 */
package app.lanvibex

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.text2.createSpacerView
import app.text2.getDimensionPixelSize
import app.text2.getThemeDrawable
import app.text2.newTextView
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.ppcx.lanvibex.LanviBexSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView

class LanviBexView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = getThemeDrawable(R.drawable.baseMdGrayMDividerDrawable)
    }

    /**
     * Makes a spacer view, one inset tall, drawn with the divider background color.
     */
    private fun createDivider() =
        createSpacerView(
            getDimensionPixelSize(R.dimen.mdpi_inset),
            getThemeDrawable(R.color.dividerBackgroundColorV2)
        )

    /**
     * Returns null when the spec has no footnotes and Unit otherwise. The last step is the only
     * one that sets the result.
     */
    fun bindPolicy(lanviBexSpec: LanviBexSpec): Unit? {
        // Clearing first stops a second bind from stacking a copy of the earlier content.
        removeAllViews()
        lanviBexSpec.overviewTextSpec?.run {
            IconedBannerView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                bindWithMode(this@run)
            }.let { view ->
                addView(view)
                addView(createDivider())
            }
        }
        // Each detail gets its own full-width banner, in list order. These banners have no spacer
        // between them, only the layout's middle dividers.
        lanviBexSpec.policyDetails?.forEach {
            IconedBannerView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                bindWithMode(it)
            }.let { addView(it) }
        }
        // An empty footnote list still adds the spacer and an empty nested layout. Only a null
        // list skips this block.
        return lanviBexSpec.footnoteTextSpecs?.let {
            addView(createDivider())
            // The nested layout draws its own dividers between footnotes, using a drawable other
            // than the outer one.
            LinearLayout(context).apply {
                orientation = VERTICAL
                showDividers = SHOW_DIVIDER_MIDDLE
                dividerDrawable = getThemeDrawable(R.drawable.baseMdMDividerDrawable)
            }.let { ll ->
                it.forEach { footnoteTextSpec ->
                    ll.addView(footnoteTextSpec.newTextView(ll.context))
                }
                addView(ll)
            }
        }
    }
}
