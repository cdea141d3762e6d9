/*
 * Renders a banner from an IconedBannerSpec inside this ConstraintLayout. bindWithMode stores the
 * spec in a lateinit field and then applies, in order, the outer margins, close button, texts,
 * line spacing, background, border, icon, info icon, click handling, impression logging, text
 * width and divider. applyDimensions and applyBorder read the stored spec, so they may run only
 * after bindWithMode has assigned it; every call to them here happens inside that binding pass.
 * setupForNavigation binds and then overrides the divider and end icon. The other public methods
 * adjust text, constraints and the close click on their own.
 */
package com.dorrenia.wish.dialog.payments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import analytics.EventLogger
import app.binding.IconedBannerViewBinding
import app.fonts.ColorUtil
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.IconGravity
import com.dorrenia.wish.api.model.IconImagePosition
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.image.StaticNetworkImageView
import app.rennerel.DensityMode
import app.device.DisplayUtil
import app.text2.setMarginsNullable
import app.text2.applyRectMargins
import app.text2.applyRectPadding
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import app.text2.setGoneAll
import app.text2.setTintColor
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.toTextViewState
import app.text2.updateLayoutParams
import ui.extensions.setDrawableRes
import app.ui.extensions.toIntOrDefault

class IconedBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the binding's children are attached to this
     * ConstraintLayout itself.
     */
    private val binding = IconedBannerViewBinding.inflate(getLayoutInflater(), this)

    /**
     * The start and end edge margins are used only by showChevron, as the chevron's left and right
     * margins.
     */
    private val edgeMarginStart = getDimensionPixelSize(R.dimen.twelve_padding)

    private val edgeMarginEnd = getDimensionPixelSize(R.dimen.sixteen_padding)

    /**
     * Assigned first thing in bindWithMode; applyDimensions and applyBorder read it, and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var iconedBannerSpec: IconedBannerSpec

    /**
     * Used for the close button: it is sized and made visible, but no image is loaded into it.
     */
    private fun setImageDimensions(imageView: ImageView, dimensionSpec: WishRectangularPropSpec?) {
        imageView.applyDimensions(dimensionSpec)
        imageView.setVisible()
    }

    private fun loadIconImage(
        imageView: StaticNetworkImageView,
        url: String,
        dimensionSpec: WishRectangularPropSpec?,
    ) {
        imageView.loadImage(url)
        imageView.applyDimensions(dimensionSpec)
        imageView.setVisible()
    }

    private fun setIconImage(
        imageUrl: String,
        imagePosition: IconImagePosition,
        dimensionSpec: WishRectangularPropSpec?,
    ) {
        // CENTER and TOP both load into iconImageTop, so there is no separate centered icon view.
        when (imagePosition) {
            IconImagePosition.LEFT ->
                loadIconImage(binding.iconImageStart, imageUrl, dimensionSpec)
            IconImagePosition.RIGHT ->
                loadIconImage(binding.iconImageEnd, imageUrl, dimensionSpec)
            IconImagePosition.CENTER ->
                loadIconImage(binding.iconImageTop, imageUrl, dimensionSpec)
            IconImagePosition.TOP ->
                loadIconImage(binding.iconImageTop, imageUrl, dimensionSpec)
        }
    }

    /**
     * The hex string is converted with Color.WHITE as the fallback. A radius needs a
     * GradientDrawable and is converted from dp to pixels; without a radius, a flat ColorDrawable
     * is enough.
     */
    private fun applyBackground(colorHex: String, cornerRadius: Int?) {
        val fillColor = colorHex.toIntOrDefault(Color.WHITE)
        background = if (cornerRadius != null) {
            GradientDrawable().apply {
                this.cornerRadius = DisplayUtil.dpToPx(cornerRadius)
                setColor(fillColor)
            }
        } else {
            ColorDrawable(fillColor)
        }
    }

    /**
     * This replaces whatever background applyBackground set, keeping the spec's background color
     * as the fill. The width goes to setStroke as given, without the dp conversion the radius gets.
     * With no radius, the stroke is drawn on unrounded corners.
     */
    private fun applyBorder(
        colorHex: String,
        width: Int?,
        cornerRadius: Int?,
    ) {
        val colorValue = colorHex.toIntOrDefault(Color.WHITE)
        // Used as the stroke width whenever the spec gives no border width, in both branches
        // below.
        val defaultBorderWidth = getDimensionPixelSize(R.dimen.divider_der)
        background = if (cornerRadius != null) {
            GradientDrawable().apply {
                this.cornerRadius = DisplayUtil.dpToPx(cornerRadius)
                // The fill is set only when the spec has a background color; otherwise the new
                // drawable is left without a fill color.
                iconedBannerSpec.backgroundColor?.let { setColor(it.toIntOrDefault(Color.WHITE)) }
                if (width != null) {
                    setStroke(width, colorValue)
                } else {
                    setStroke(defaultBorderWidth, colorValue)
                }
            }
        } else {
            GradientDrawable().apply {
                iconedBannerSpec.backgroundColor?.let { setColor(it.toIntOrDefault(Color.WHITE)) }
                setStroke(width ?: defaultBorderWidth, colorValue)
            }
        }
    }

    /**
     * A null spec leaves the view untouched. A null height or width keeps that layout param's
     * current value, so the spec can change one dimension alone.
     */
    private fun View.applyDimensions(dimensionSpec: WishRectangularPropSpec?) {
        if (dimensionSpec == null) {
            return
        }
        updateLayoutParams {
            this.height = dimensionSpec.height ?: this.height
            this.width = dimensionSpec.width ?: this.width
        }
        if (iconedBannerSpec.showCloseButton) {
            // With a close button shown, the margins are applied from a posted runnable.
            post { applyRectMargins(dimensionSpec) }
        } else {
            applyRectMargins(dimensionSpec)
        }
    }

    private fun showChevron() {
        binding.iconImageEnd.apply {
            setDrawableRes(R.drawable.icon_chevron_right_secondary)
            setMarginsNullable(left = edgeMarginStart, right = edgeMarginEnd)
            setVisible()
        }
    }

    /**
     * Replaces the layout params outright with MATCH_PARENT by WRAP_CONTENT. A missing left or top
     * falls back to the view's current coordinate; a missing right or bottom keeps the previous margin.
     */
    private fun applyBannerMargins(marginSpec: WishRectangularPropSpec) {
        layoutParams =
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // The arguments are evaluated before the new params are assigned, so the right and
                // bottom fallbacks still read the old margins. The left and top fallbacks are the
                // view's last laid-out position, which is 0 before any layout pass.
                setMargins(
                    marginSpec.left ?: this@IconedBannerView.left,
                    marginSpec.top ?: this@IconedBannerView.top,
                    marginSpec.right
                        ?: (this@IconedBannerView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                    marginSpec.bottom
                        ?: (this@IconedBannerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
                )
            }
    }

    /**
     * Each pass clones the current constraints, so the second view's change is made on top of the
     * first's. BOTTOM clears the top anchor and TOP clears the bottom anchor; any other gravity
     * leaves both. iconImageTop is never touched here.
     */
    private fun applyIconGravity(iconGravity: IconGravity) {
        arrayOf(binding.iconImageStart, binding.iconImageEnd).forEach {
            val constraintSet = ConstraintSet().apply {
                clone(this@IconedBannerView)
                if (iconGravity == IconGravity.BOTTOM) {
                    clear(it.id, ConstraintSet.TOP)
                }
                if (iconGravity == IconGravity.TOP) {
                    clear(it.id, ConstraintSet.BOTTOM)
                }
            }
            constraintSet.applyTo(this)
        }
    }

    /**
     * Follows the same rule as applyIconGravity, but for the info overlay image. bindWithMode
     * ignores the returned set.
     */
    private fun applyInfoIconGravity(infoIconGravity: IconGravity): ConstraintSet {
        val constraintSet = ConstraintSet().apply {
            clone(this@IconedBannerView)
            if (infoIconGravity == IconGravity.BOTTOM) {
                clear(binding.overlayImage.id, ConstraintSet.TOP)
            }
            if (infoIconGravity == IconGravity.TOP) {
                clear(binding.overlayImage.id, ConstraintSet.BOTTOM)
            }
        }
        constraintSet.applyTo(this)
        return constraintSet
    }

    /**
     * Appends to whatever the subtitle already shows. Only an explicit true installs
     * LinkMovementMethod so link spans respond to taps; false or null leaves the current movement
     * method as it is.
     */
    fun appendText(
        chars: CharSequence,
        clickable: Boolean?,
    ) {
        binding.subtitle.append(chars)
        if (clickable == true) {
            binding.subtitle.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The result is non-null only when the spec has a divider dimension spec.
     */
    @JvmOverloads
    fun bindWithMode(
        spec: IconedBannerSpec,
        mode: DensityMode = DensityMode.FULL,
    ): Unit? {
        this.iconedBannerSpec = spec

        // The banner's own margins come first, so the later steps work on the final layout params.
        spec.bannerPositionSpec?.let {
            applyBannerMargins(it)
        }

        if (spec.showCloseButton) {
            binding.close.apply {
                setImageDimensions(this, spec.closeButtonDimenSpec)
                if (spec.closeButtonColor != null) {
                    setTintColor(
                        ColorUtil.parseColorOrDefault(
                            spec.closeButtonColor,
                            context.getColorResource(R.color.gray1),
                        ),
                    )
                }
                // Raise the close button above the other views.
                translationZ = 2f
            }
        }

        binding.subtitle.bindTextView(spec.subtitleSpec?.toTextViewState())

        binding.title.bindTextView(spec.titleSpec?.toTextViewState())

        // COMPACT removes the extra line spacing; every other mode adds the eight-padding
        // dimension.
        val lineSpacingExtra =
            if (mode == DensityMode.COMPACT) {
                0
            } else {
                getDimensionPixelSize(R.dimen.eight_padding)
            }

        // This sets extra pixels between lines and keeps the multiplier at 1, so the line height
        // grows by exactly lineSpacingExtra.
        binding.title.setLineSpacing(lineSpacingExtra.toFloat(), 1f)
        binding.subtitle.setLineSpacing(lineSpacingExtra.toFloat(), 1f)

        // The image starts loading here, but its visibility is decided later, at the same point as
        // the close button's.
        spec.backgroundImageUrl?.let { binding.backgroundImage.loadImage(it) }
        spec.backgroundColor?.let {
            applyBackground(it, spec.cornerRadius)
        }

        // Runs after applyBackground and replaces that drawable, keeping the spec's background
        // color as the fill. With both colors set, the border result is what remains.
        spec.borderColor?.let { colorHex ->
            applyBorder(colorHex, spec.borderWidth, spec.cornerRadius)
        }

        // All three icon views are hidden before at most one is shown, so rebinding with a
        // different position does not leave the old icon visible.
        setGoneAll(binding.iconImageStart, binding.iconImageTop, binding.iconImageEnd)

        spec.iconImageUrl?.let {
            setIconImage(
                it,
                spec.iconImagePosition,
                spec.iconDimensionSpec,
            )
            // Gravity is applied only when an icon URL is present.
            applyIconGravity(spec.iconGravity)
        }

        binding.backgroundImage.setVisibleOrGone(spec.backgroundImageUrl != null)
        binding.close.setVisibleOrGone(spec.showCloseButton)

        // The flag is nullable, so null is treated like false here.
        if (spec.showInfoButton == true) {
            binding.overlayImage.setVisible()
            // A null gravity defaults to CENTER, which clears neither vertical constraint.
            val infoIconGravity = spec.infoIconGravity ?: IconGravity.CENTER
            applyInfoIconGravity(infoIconGravity)
            if (spec.infoButtonColor != null) {
                binding.overlayImage.setTintColor(
                    ColorUtil.parseColorOrDefault(
                        spec.infoButtonColor,
                        context.getColorResource(R.color.gray1),
                    ),
                )
            }
        }

        // extraClick takes precedence: when it is set, the spec's deeplink is not used. With
        // neither present, this call sets no listener.
        var clickWasSet = false

        extraClick?.let { onExtraClick ->
            clickWasSet = true
            setOnClickListener {
                onExtraClick()
            }
        }

        if (!clickWasSet) {
            spec.deeplink?.let { deeplink ->
                setOnClickListener {
                    // On each click the click event, if any, is logged before the deeplink opens.
                    spec.clickEventId?.let {
                        EventLogger.trackEvent(it)
                    }
                    openDeeplink(deeplink)
                }
            }
        }

        // Logged on every bind call, so binding the same banner again logs another impression.
        spec.impressionEventId?.let { EventLogger.trackEvent(it) }

        if (spec.shouldForceAlignText) {
            // MATCH_CONSTRAINT makes the text span the space between its constraints.
            binding.textWrapper.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            // The clone copies every current constraint, so applying the set changes only the text
            // wrapper's width.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.constrainWidth(binding.textWrapper.id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.applyTo(this)
        }

        return spec.dividerDimensionSpec?.let {
            binding.divider.setVisible()
            // applyDimensions returns Unit, which makes the let result non-null.
            binding.divider.applyDimensions(it)
        }
    }

    /** Binds the spec in the full density, the form most callers use. */
    fun bindDefaults(spec: IconedBannerSpec): Unit? = bindWithMode(spec)

    /**
     * Divider visibility is set after binding, so showDivider overrides the visibility set from
     * the spec. The chevron reuses iconImageEnd, so it replaces any RIGHT-position icon.
     */
    fun setupForNavigation(
        spec: IconedBannerSpec,
        showDivider: Boolean,
        hideChevron: Boolean = false,
    ) {
        bindWithMode(spec)
        binding.divider.setVisibleOrGone(showDivider)
        if (!hideChevron) {
            showChevron()
        }
    }

    /**
     * The start anchor is cleared before both horizontal sides are connected to the parent. The
     * wrapper's width is left as it was, and the applied set is returned to the caller.
     */
    fun buildTextWrapperConstraints(): ConstraintSet {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.clear(binding.textWrapper.id, ConstraintSet.START)
        constraintSet.connect(
            binding.textWrapper.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        constraintSet.connect(
            binding.textWrapper.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )
        constraintSet.applyTo(this)
        return constraintSet
    }

    /**
     * Padding goes on the text wrapper only, not on the banner.
     */
    fun setTextPaddings(paddings: WishRectangularPropSpec) {
        binding.textWrapper.applyRectPadding(paddings)
    }

    /**
     * This listener is on the close button alone and is independent of the banner click set during
     * binding.
     */
    fun setOnXClicked(onClick: () -> Unit) {
        binding.close.setOnClickListener {
            onClick()
        }
    }

    /**
     * Applies the same setting to both the title and the subtitle.
     */
    fun setIncludeTitlesFontPadding(include: Boolean) {
        binding.title.includeFontPadding = include
        binding.subtitle.includeFontPadding = include
    }

    /**
     * Read only while bindWithMode runs, so it must be assigned before binding; a later change
     * takes effect at the next bind.
     */
    var extraClick: (() -> Unit)? = null
}
