/*
 * A ConstraintLayout that inflates its binding at construction and sets bottom padding once in
 * init. bindTelriNiaInfo fills the label, title and description from the spec. It optionally
 * appends a sized, tinted chevron to the footer, and tints or hides the tag image. It then
 * attaches a click listener that opens the learn-more dialog when the spec has a dialogSpec.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProductTileBinding5
import app.device.SpanTextUtils
import app.fonts.ColorUtil
import app.fonts.DrawableUtil
import app.text2.setPaddingNullable
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.setGone
import app.telrinia.showTelriNiaLearnMoreDialog
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TelriNiaInfoSpec
import com.dorrenia.wish.ui.activities.common.getColorResource

class TelriNiaInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    val binding: ProductTileBinding5 = ProductTileBinding5.inflate(getLayoutInflater(), this)

    init {
        setPaddingNullable(
            bottom = this.getDimensionPixelSize(R.dimen.eight_padding),
        )
    }

    /**
     * Returns Unit when a dialog listener was attached and null when the spec has no dialogSpec.
     * In that case any listener from an earlier bind stays in place.
     */
    fun bindTelriNiaInfo(telriNiaInfoSpec: TelriNiaInfoSpec): Unit? {
        binding.titleText.applyTextViewSpec(telriNiaInfoSpec.label)
        binding.subtitleText.applyTextViewSpec(telriNiaInfoSpec.title)
        binding.footerText.applyTextViewSpec(telriNiaInfoSpec.description)
        if (telriNiaInfoSpec.showChevron) {
            // The chevron is drawn as a square of twelve_padding on each side. It is tinted only
            // when chevronTint is set, with gray1 passed as the fallback color, and it is appended
            // after the description text.
            val end = getThemeDrawable(R.drawable.ic_chevron_right)
            if (end != null) {
                end.setBounds(
                    0,
                    0,
                    this.getDimensionPixelSize(R.dimen.twelve_padding),
                    this.getDimensionPixelSize(R.dimen.twelve_padding),
                )
                telriNiaInfoSpec.chevronTint?.let { tint ->
                    DrawableUtil.tintDrawable(
                        end,
                        ColorUtil.parseColorOrDefault(tint, context.getColorResource(R.color.gray1)),
                    )
                }
                binding.footerText.text = SpanTextUtils.appendImage(binding.footerText.text, end)
            }
        }

        if (telriNiaInfoSpec.showTag) {
            // Without tagTint the image keeps its own colors. A hidden image is never shown again
            // here, so a reused view that once had showTag false stays without its tag.
            telriNiaInfoSpec.tagTint?.let { tint ->
                DrawableUtil.tintDrawable(
                    binding.image.drawable,
                    ColorUtil.parseColorOrDefault(tint, context.getColorResource(R.color.gray1)),
                )
            }
        } else {
            binding.image.setGone()
        }

        return telriNiaInfoSpec.dialogSpec?.let { dialogSpec ->
            setOnClickListener {
                showTelriNiaLearnMoreDialog(
                    context,
                    dialogSpec,
                )
            }
        }
    }

    companion object
}
