/*
 * Renders a single collection tile from a CollectionTileSpec inside a ConstraintLayout whose
 * binding is inflated once, at construction. Assigning collectionTileSpec calls refreshUI.
 * refreshUI first clears the image and hides the badge. When the spec is non-null, setupUI then
 * fills in the image, badge, title, subtitle, urgency banner, optional chevron and timer, and sets
 * fixed padding and background. Setting the spec to null leaves the tile cleared. The Recyclable
 * callbacks only forward visibility to the image view.
 */
package app.collection.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CollectionTileViewBinding
import app.device.SpanTextUtils
import app.fonts.ColorUtil
import app.fonts.ScreenUtils
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setVisible
import app.text2.setupTimerText
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.CollectionTileSpec
import spans.Recyclable

class CollectionTileView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyle),
    Recyclable {
    val binding: CollectionTileViewBinding =
        CollectionTileViewBinding.inflate(getLayoutInflater(), this)

    // The width is read once, when the view is built, and is used only for minHeight.
    private val screenWidth: Int = ScreenUtils.getScreenWidth(context)

    init {
        // Integer division: with a 1080 px width and a span count of 2, the result is 540 plus the
        // seven_padding dimension.
        minHeight = (screenWidth / gridSpanCount) + getDimensionPixelSize(R.dimen.seven_padding)
    }

    var collectionTileSpec: CollectionTileSpec? = null
        set(value) {
            field = value
            refreshUI()
        }

    private fun setupUI(spec: CollectionTileSpec) {
        binding.image.setImageUrl(spec.imageUrl)
        if (spec.templateType == CollectionTileSpec.TemplateType.BASIC_TILE_V2) {
            binding.badge.setVisible()
        } else {
            binding.badge.setGone()
        }
        binding.tileTitle.applyTextViewSpec(spec.titleSpec)
        binding.tileSubtitle.applyTextViewSpec(
            spec.subtitleSpec,
        )
        binding.urgencyBannerText.applyTextViewSpec(
            spec.tileUrgencyBannerSpec,
        )
        // Append a chevron to the subtitle unless its spec hides it
        val subtitleSpec = spec.subtitleSpec
        // The chevron is skipped when there is no subtitle spec at all.
        if (subtitleSpec != null && !subtitleSpec.hideChevron()) {
            // The themed drawable lookup may return null
            val chevron =
                getThemeDrawable(R.drawable.ic_select).apply {
                    // A drawable inserted into text needs explicit bounds, so this one is set to a
                    // square with sides equal to the sixteen_padding dimension.
                    this?.setBounds(
                        0,
                        0,
                        getDimensionPixelSize(R.dimen.sixteen_padding),
                        getDimensionPixelSize(R.dimen.sixteen_padding),
                    )
                }
            // SRC_ATOP paints the subtitle color over the icon's opaque pixels only, with
            // Color.BLACK as the default.
            chevron?.setColorFilter(
                ColorUtil.parseColorOrDefault(spec.subtitleSpec?.color, Color.BLACK),
                PorterDuff.Mode.SRC_ATOP,
            )
            chevron?.let {
                // Reads the text applyTextViewSpec set just above, so this must run after it;
                // toString() drops any spans already on that text.
                binding.tileSubtitle.text =
                    SpanTextUtils.appendImage(
                        binding.tileSubtitle.text.toString(),
                        it,
                    )
            }
        }
        // Without a timer spec, tileTimer is hidden.
        val timerSpec = spec.timerSpec
        if (timerSpec != null) {
            binding.tileTimer.setVisible()
            binding.tileTimer.setupTimerText(timerSpec)
        } else {
            binding.tileTimer.setGone()
        }
        // Relative padding, so start and end swap in right-to-left layouts.
        binding.root.setPaddingRelative(
            getDimensionPixelSize(R.dimen.eight_padding),
            getDimensionPixelSize(R.dimen.six_padding),
            getDimensionPixelSize(R.dimen.twelve_padding),
            getDimensionPixelSize(R.dimen.eight_padding),
        )
        binding.divider.setGone()
        setBackgroundResource(R.drawable.drawable_selector_ripple_white)
    }

    private fun refreshUI() {
        // Clearing first means no image from an earlier spec stays on screen while the new one
        // loads or when the spec is null.
        binding.image.setImage(null)
        binding.badge.setGone()
        collectionTileSpec?.let {
            setupUI(it)
        }
    }

    // Visibility changes pass only to the image view.
    override fun onHidden() {
        binding.image.onHidden()
    }

    override fun onShown() {
        binding.image.onShown()
    }
}
