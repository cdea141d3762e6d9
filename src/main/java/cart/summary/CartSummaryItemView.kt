/*
 * Renders one cart summary row from a CartSummaryItemSpec: title and amount text, an optional
 * rounded coloured background, a divider, an icon and nested child rows, where each child is
 * another instance of this view. setup is the entry point and takes one of three paths: a
 * deeplinked icon with no children, a collapsible chevron that adds or removes the children on
 * tap, or children rendered at once. setupAdditionalFeesSubtext and setupVATText then turn the
 * title or badge text into tappable legal text. That text either opens a deeplink or builds a
 * bottom sheet through showLegalPopup.
 */
package cart.summary

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.attrs.ImageLoaders
import app.binding.ItemRowBinding
import app.device.DisplayUtil
import app.fonts.ColorUtil
import app.text2.bindTextView
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.openDeeplink
import app.text2.setMarginsNullable
import app.text2.setPaddingNullable
import app.text2.setVisible
import app.text2.toTextViewState
import app.text2.updateLayoutParams
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.AdditionalFeesModal
import com.dorrenia.wish.api.model.CartSummaryItemSpec
import com.dorrenia.wish.api.model.VatCustomsLegal
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.text.ThemedTextView
import pickup.BottomSheetUtils
import pickup.SheetBuilder
import ui.titlebar.TitleCloseLayout

class CartSummaryItemView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attach set to true, so the row layout becomes this view's child and all later
     * work goes through the binding's fields.
     */
    private val binding = ItemRowBinding.inflate(getLayoutInflater(), this, true)

    /**
     * Clears the container first, so rendering again after a collapse does not duplicate rows.
     * Each child spec gets a fresh CartSummaryItemView set up recursively, so grandchildren follow
     * the same rules. A null children list leaves the container empty, but it is still made
     * visible.
     */
    private fun renderChildren(spec: CartSummaryItemSpec) {
        binding.container.removeAllViews()
        spec.children?.forEach { child ->
            val childView = CartSummaryItemView(context)
            childView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            childView.setup(child)
            binding.container.addView(childView)
        }
        // Collapsible parents indent their children by a quarter padding on the start side only.
        if (spec.collapsible) {
            val startPadding = getDimensionPixelSize(R.dimen.quarter_padding)
            binding.container.setPaddingNullable(startPadding, 0, 0, 0)
        }
        binding.container.setVisible()
    }

    /**
     * Prepends a tinted info icon to the badge text. If the theme drawable is missing, nothing is
     * added.
     */
    private fun addInfoIcon() {
        binding.badgeText.apply {
            getThemeDrawable(R.drawable.ic_info_line)?.also { infoIconDrawable ->
                val infoIconColor =
                    PorterDuffColorFilter(
                        getThemeColor(R.color.survey_screen_view_text_color),
                        PorterDuff.Mode.SRC_ATOP
                    )
                infoIconDrawable.colorFilter = infoIconColor
                val infoIconSize = getDimensionPixelSize(R.dimen.standard_padding)
                // Bounds must be set by hand because setCompoundDrawablesRelative uses the
                // drawable's existing bounds rather than its intrinsic size.
                infoIconDrawable.setBounds(0, 0, infoIconSize, infoIconSize)
                compoundDrawablePadding =
                    getDimensionPixelSize(R.dimen.eighth_padding)
                setCompoundDrawablesRelative(infoIconDrawable, null, null, null)
            }
        }
    }

    /**
     * Build a simple [BottomSheetDialog] with a title and description
     */
    private fun showLegalPopup(
        title: String?,
        descriptionSpec: WishTextViewSpec?,
        description: String?,
        tappableView: View,
    ) {
        // With all three inputs null, no sheet is built and the tapped view keeps the listener
        // that called this method, so each tap just repeats this check.
        if (title == null && description == null && descriptionSpec == null) {
            return
        }

        // A new description view is built on every call, with fixed text size, spacing, offset,
        // grey text and a white background.
        val newDescription = ThemedTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_13))
            letterSpacing = ResourcesCompat.getFloat(resources, R.dimen.kilo_pixels)
            translationY = ResourcesCompat.getFloat(resources, R.dimen.mega_pixels)
            setTextColor(context.let { context -> ContextCompat.getColor(context, R.color.gray5) })
            setBackgroundColor(context.let { context ->
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            })
            // descriptionSpec takes priority over the plain description; with neither, the text is
            // empty.
            if (descriptionSpec != null) {
                this.bindTextView(descriptionSpec.toTextViewState())
            } else {
                this.text = description ?: ""
            }
        }

        val bsd = SheetBuilder.create(context).apply {

            val backgroundDrawable =
                context.getDrawableResource(R.drawable.quantum_cursor_handle_overlay_modal_gradient)
            BottomSheetUtils.setBackground(this, backgroundDrawable)

            // The header with a close button is added only when there is a title, so a popup with
            // only a description has no header close control.
            if (title != null) {
                TitleCloseLayout(context).apply {
                    this.setupTitleAndClose(
                        title = title,
                        onCloseCallback = { dismiss() }
                    )
                }.also { this.setCustomView(it) }
            }
            setBodyView(newDescription)
            setBodyVerticalPadding(
                getDimensionPixelSize(R.dimen.three_quarter_padding),
                getDimensionPixelSize(R.dimen.three_quarter_padding)
            )
        }
        // Replaces the tapped view's listener. The first tap builds the sheet here, and every
        // later tap shows this same sheet without rebuilding it.
        tappableView.setOnClickListener {
            bsd.show()
        }
        // Also shown right away, because the shown callers run this method from a click.
        bsd.show()
    }

    /**
     * Parts are only ever made visible here, never hidden, so any part a spec leaves out stays as
     * the layout already had it.
     */
    fun setup(spec: CartSummaryItemSpec) {
        // A background is drawn only when the spec gives a colour. The colour string goes to
        // ColorUtil with a theme colour as the second argument, and the rectangle gets standard
        // rounded corners.
        spec.backgroundColor?.also { backgroundColor ->
            binding.root.apply {
                val backgroundDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(
                        ColorUtil.parseColorOrDefault(
                            backgroundColor,
                            getThemeColor(R.color.cart_summary_item_view_get_theme_color)
                        )
                    )
                    cornerRadius = getDimensionFloat(R.dimen.standard_corners)
                }

                background = backgroundDrawable
            }
        }

        if (spec.showDividerAbove) {
            binding.divider.setVisible()
        }

        binding.titleText.apply {
            this.bindTextView(spec.titleSpec.toTextViewState())
            // Collapsible rows get mini vertical padding on the title. Because setPadding sets all
            // four sides, this also zeroes the horizontal padding.
            if (spec.collapsible) {
                val paddingVertical = getDimensionPixelSize(R.dimen.mini_padding)
                binding.titleText.setPadding(0, paddingVertical, 0, paddingVertical)
            }
        }

        binding.priceText.apply {
            this.bindTextView(spec.amountSpec.toTextViewState())
        }

        // With a deeplink, the icon becomes a tappable image that opens the link, and children are
        // never rendered in this branch.
        if (spec.deeplink != null) {
            spec.iconUrl?.also { iconUrl ->
                binding.iconImage.apply {
                    ImageLoaders.forView(this)
                        .load(iconUrl)
                        .centerCrop()
                        .intoView(this)
                    // Each side given in iconDimensionSpec is converted from dp to pixels and
                    // truncated by toInt. A missing width or height falls back to the
                    // eighth_padding_ds dimension on its own, so a spec can set one side and leave
                    // the other default.
                    updateLayoutParams {
                        this.width =
                            spec.iconDimensionSpec?.width?.let { DisplayUtil.dpToPx(it).toInt() }
                                ?: getDimensionPixelSize(R.dimen.eighth_padding_ds)

                        this.height =
                            spec.iconDimensionSpec?.height?.let { DisplayUtil.dpToPx(it).toInt() }
                                ?: getDimensionPixelSize(R.dimen.eighth_padding_ds)
                    }
                    setMarginsNullable(
                        right = getDimensionPixelSize(R.dimen.top)
                    )
                    setOnClickListener { openDeeplink(spec.deeplink) }
                    setVisible()
                }
            }
        } else {
            // Without a deeplink, the icon URL loads with the small chevron as both placeholder
            // and fallback.
            spec.iconUrl?.also { iconUrl ->
                ImageLoaders.forView(binding.iconImage)
                    .load(iconUrl)
                    .setPlaceholderId(R.drawable.ic_chevron_s)
                    .setFallbackId(R.drawable.ic_chevron_s)
                    .intoView(binding.iconImage)
                binding.iconImage.setVisible()
            }

            // Collapsible rows render no children until the first tap. The chevron toggles on the
            // container's child count: at 0 it renders the children and shows the up chevron,
            // otherwise it clears them and shows the down chevron. setImageResource replaces any
            // image loaded from iconUrl.
            if (spec.collapsible) {
                binding.iconImage.apply {
                    setVisible()
                    setOnClickListener {
                        if (binding.container.childCount == 0) {
                            renderChildren(spec)
                            binding.iconImage.setImageResource(R.drawable.ic_chevron_s_up)
                        } else {
                            binding.container.removeAllViews()
                            binding.iconImage.setImageResource(R.drawable.ic_chevron_s_down)
                        }
                    }
                }
            } else {
                // Rows that are not collapsible render their children at once.
                renderChildren(spec)
            }
        }
    }

    /**
     * Set a subtext with a tappable modal for showing additional feesInfo text
     */
    fun setupAdditionalFeesSubtext(
        additionalFeesText: String,
        additionalFeesModal: AdditionalFeesModal?,
    ) {
        // Overwrites the title text bound by setup with the fees text in blue. A null modal passes
        // three nulls, so a tap opens nothing.
        binding.titleText.apply {
            text = additionalFeesText
            setTextColor(getThemeColor(R.color.blue2))
            setVisible()
            setOnClickListener {
                this@CartSummaryItemView.showLegalPopup(
                    additionalFeesModal?.title,
                    additionalFeesModal?.descriptionSpec,
                    additionalFeesModal?.description,
                    this@apply
                )
            }
        }
    }

    /**
     * Uses the badge text for the VAT line. A deeplink in the legal model takes priority: it adds
     * the info icon and opens the link on tap. Otherwise a tap opens the legal popup, which shows
     * nothing when the model or all of its fields are null.
     */
    fun setupVATText(
        vatText: String,
        vatCustomsLegalModal: VatCustomsLegal?,
    ) {
        binding.badgeText.apply {
            text = vatText
            setVisible()

            setTextColor(getThemeColor(R.color.blue2))

            val deepLink = vatCustomsLegalModal?.deepLink
            if (deepLink != null) {
                addInfoIcon()
                setOnClickListener {
                    openDeeplink(deepLink)
                }
            } else {
                setOnClickListener {
                    this@CartSummaryItemView.showLegalPopup(
                        vatCustomsLegalModal?.title,
                        vatCustomsLegalModal?.descriptionSpec,
                        vatCustomsLegalModal?.description,
                        this@apply
                    )
                }
            }
        }
    }
}
