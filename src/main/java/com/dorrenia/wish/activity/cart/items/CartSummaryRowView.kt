/*
 * A single row of a cart price summary, built from a generated binding with a name, a value, a
 * crossed-out price, an icon and up to three subtext views, and filled in by one call to setup per
 * summary item. setup picks the label and the font and text sizes from the parent container, and
 * then decides which extra lines apply: tax text, additional fees, approximate total or
 * installment text. The showVatForEu flag is set inside setup before any tax binding runs, so
 * bindTaxText and bindVatLegal only see the right value when they are reached through setup. Info
 * popups are bottom sheets from SheetBuilder; they show at once and stay bound to the view that
 * was tapped.
 */
package com.dorrenia.wish.activity.cart.items

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.ProductRowBinding2
import pickup.SheetBuilder
import pickup.setBackground
import app.cart.timer.CartContext
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.VatCustomsLegal
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishCartSummaryItem
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.image.AutoReleasableImageView
import com.dorrenia.wish.ui.text.ThemedTextView
import app.text2.applyTextViewSpec
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setMargins
import app.text2.setMarginsNullable
import app.text2.setStrikethrough
import app.text2.setTextSizeRes
import app.text2.setVisible
import app.text2.toTextViewState
import app.attrs.ImageLoaders
import ui.titlebar.TitleCloseLayout

/**
 * Open, with a protected binding, so subclasses can reach the same child views.
 */
open class CartSummaryRowView : ConstraintLayout {
    constructor(context: Context) : super(context)

    /**
     * False until setup computes it from the cart and parent container; it gates the tertiary tint
     * on tax text, the fees line and the VAT modal tap.
     */
    private var showVatForEu = false

    /**
     * Declared before the init block, so the children are inflated before the layout params below
     * are applied.
     */
    protected val binding: ProductRowBinding2 = ProductRowBinding2.inflate(getLayoutInflater(), this)

    init {
        // Full width and wrap-content height, with a fixed top margin; setup replaces that margin
        // for order-total rows in the NewCart and NewReview containers.
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, getDimensionPixelSize(R.dimen.cart_summary_row_top_margin), 0, 0)
        setLayoutParams(layoutParams)
    }

    /**
     * Turns the row into subtext only: the name and value views are removed from the layout, not
     * just hidden. When the approximate total exists it goes into subtext1 through the
     * two_part_string format; otherwise subtext1 is left as it was. Tax text goes into subtext2
     * under the same restriction mode.
     */
    private fun bindApproxTotalRow(cartContext: CartContext, nameTextView: View, valueTextView: View, totalSubtextRestriction: RestrictionDisplayMode) {
        removeView(nameTextView)
        removeView(valueTextView)
        val total = cartContext.getApproxTotal()
        if (total != null) {
            val subtext1 = binding.cartFragmentCartItemsSummaryRowSubtext1
            subtext1.text = subtext1.getFormattedString(R.string.two_part_string, total.toFormattedString(false, false))
            subtext1.visibility = View.VISIBLE
        }
        val subtext2 = binding.cartFragmentCartItemsSummaryRowSubtext2
        bindTaxText(cartContext, totalSubtextRestriction, subtext2)
    }

    /**
     * setCompoundDrawablesRelative uses the drawable's existing bounds, so the icon is sized
     * first, to a square of sixteen_padding on each side. If the theme gives no drawable, the text
     * view is left unchanged.
     */
    private fun applyInfoIcon(textView: TextView) {
        getThemeDrawable(R.drawable.shipping_tooltip_icon)?.let {
            it.colorFilter = PorterDuffColorFilter(this.getThemeColor(R.color.text_light_gray), PorterDuff.Mode.SRC_ATOP)
            it.setBounds(0, 0, getDimensionPixelSize(R.dimen.sixteen_padding), getDimensionPixelSize(R.dimen.sixteen_padding))
            textView.compoundDrawablePadding = getDimensionPixelSize(R.dimen.half_eight_padding)
            textView.setCompoundDrawablesRelative(it, null, null, null)
        }
    }

    /**
     * The third parameter is not used; the link is opened through the icon view.
     */
    private fun openDeepLink(view: AutoReleasableImageView, deepLink: String, it: View?) {
        view.openDeeplink(deepLink)
    }


    /**
     * Returns early, leaving the view as it was, when there is no cart or its fees text is null or
     * empty. In that case no click listener is set.
     */
    private fun bindAdditionalFees(cartContext: CartContext, textView: TextView) {
        val cart = cartContext.getCart()
        cart
            ?.let { additionalFees ->
                if (additionalFees.additionalFeesText.isNullOrEmpty()) return

                val additionalFeesLabel = additionalFees.additionalFeesText
                textView.text = additionalFeesLabel
                textView.setTextColor(textView.getThemeColor(R.color.text_tertiary))
                textView.setVisible()
                textView.setOnClickListener { onAdditionalFeesClicked(additionalFees, textView, it) }
            }
    }

    /**
     * Does nothing if the cart has no fees modal. The text view is passed as the tappable view, so
     * after the first tap it reopens the same sheet.
     */
    private fun onAdditionalFeesClicked(
        cart: WishCart,
        textView: TextView,
        view: View?
    ) {
        cart.additionalFeesModal?.let { modal ->
            showInfoModal(
                modal.title,
                modal.descriptionSpec,
                modal.description,
                textView
            )
        }
    }

    /**
     * The cart's own tax text takes priority. The commerce cash cart's text is used only when the
     * cart or its tax text is null, and that fallback shows regardless of the restriction mode.
     * With Hide and a non-null cart tax text, the view stays untouched and there is no fallback.
     */
    private fun bindTaxText(cartContext: CartContext, totalSubtextRestriction: RestrictionDisplayMode, textView: TextView) {
        val cart = cartContext.getCart()
        val cartOptions = cartContext.getCommerceCashCart()
        cart?.taxText?.let { taxText ->
            when (totalSubtextRestriction) {
                RestrictionDisplayMode.ShowTextOnly -> {
                    textView.text = taxText
                    textView.visibility = View.VISIBLE
                }
                RestrictionDisplayMode.Hide,
                -> {
                    // Do not show.
                }
                RestrictionDisplayMode.NoRestriction -> {
                    textView.text = taxText

                    // Only NoRestriction attaches the VAT legal info; the same text view is both
                    // the label and the tap target.
                    cartContext.getCart()?.vatCustomsLegalModal?.let { vatCustomsLegalModal ->
                        bindVatLegal(textView, textView, vatCustomsLegalModal)
                    }
                    textView.visibility = View.VISIBLE

                    if (showVatForEu) {
                        textView.setTextColor(this.getThemeColor(R.color.text_tertiary))
                    }
                }
            }
        } ?: run {
            cartOptions?.taxText?.let { taxSubtext ->
                textView.text = taxSubtext
                textView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A deep link takes precedence: it adds the info icon and makes the tappable view open the
     * link. Without one, the modal tap is wired only when showVatForEu is true and at least one of
     * title, description or spec is present. A null modal, or one with none of these fields, binds
     * nothing.
     */
    private fun bindVatLegal(textView: TextView, tappableView: View, modal: VatCustomsLegal?) {
        modal ?: return
        if (modal.deepLink != null) {
            applyInfoIcon(textView)
            tappableView.setOnClickListener { openVatDeepLink(modal, it) }
        } else if (modal.title != null || modal.description != null || modal.descriptionSpec != null) {
            if (showVatForEu) {
                textView.setOnClickListener { showVatModal(modal, tappableView, it) }
            }
        }
    }

    /**
     * The view parameter is not used.
     */
    private fun openVatDeepLink(legal: VatCustomsLegal, it: View?) {
        openDeeplink(legal.deepLink)
    }

    private fun showVatModal(legal: VatCustomsLegal, tappableView: View, it: View?) {
        showInfoModal(legal.title, legal.descriptionSpec, legal.description, tappableView)
    }

    /**
     * The body comes from the spec when there is one, or else from the description, and falls back
     * to an empty string when both are null. The title bar with its close action is added only for
     * a non-null title.
     */
    private fun showInfoModal(title: String?, descriptionSpec: WishTextViewSpec?, description: String?, tappableView: View) {
        val topText = ThemedTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_18))
            setLetterSpacing(ResourcesCompat.getFloat(context.resources, R.dimen.title_letter_spacing_compat1))
            translationY = ResourcesCompat.getFloat(context.resources, R.dimen.title_letter_spacing_compat2)
            this.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }

        descriptionSpec?.let { spec ->
            topText.bindTextView(spec.toTextViewState())
        } ?: run {
            topText.text = description ?: ""
        }

        val builder = SheetBuilder.create(context)
        builder.setBackground(builder.context.getDrawableResource(R.drawable.give_box_background))
        title?.let {
            builder.setCustomView(TitleCloseLayout(builder.context).apply {
                setupTitleAndClose(title) { builder.dismiss() }
            })
        }

        builder.setBodyView(topText)
        builder.setBodyVerticalPadding(
            getDimensionPixelSize(R.dimen.four_padding),
            getDimensionPixelSize(R.dimen.four_padding)
        )
        // Replaces the tapped view's earlier listener, so later taps reshow this same sheet
        // instead of building a new one.
        tappableView.setOnClickListener { builder.show() }
        builder.show()
    }

    /**
     * Steps run in order: label, icon, value, crossed-out price, text sizes, the VAT flag,
     * total-specific subtexts, and finally installment text. The VAT flag must be set before
     * bindTaxText runs, and installment text, set last, replaces whatever subtext1 received
     * earlier in the same call.
     */
    fun setup(cartContext: CartContext, item: WishCartSummaryItem, lastRow: Boolean, totalSubtextRestriction: RestrictionDisplayMode, parentContainer: CartSummariesView.ParentContainer) {
        val nameView = binding.cartFragmentCartItemsSummaryRowName
        // Only NewCart uses the cart-page name; every other container uses the plain item name.
        val cartPageName = when (parentContainer) {
            CartSummariesView.ParentContainer.NewCart -> {
                item.getCartPageName()
            }
            else -> {
                item.name
            }
        }

        // For the two shipping ids, the value string is joined onto the name in one text, and the
        // value view is hidden further down.
        if (item.id != WishCartSummaryItem.ID.FREE_OR_FLAT_RATE_SHIPPING.value &&
            item.id != WishCartSummaryItem.ID.OTHER_SHIPPING.value
        ) {
            nameView.setText(cartPageName)
        } else {
            nameView.setText(TextUtils.concat(SpannableString(cartPageName), item.getValueString(nameView.context)))
        }
        if (item.shouldColorSummaryName()) {
            nameView.setTextColor(item.displayColor)
        }

        when {
            (parentContainer == CartSummariesView.ParentContainer.Modal) -> nameView.setFontRegular()
            item.textBold -> nameView.setFontBold()
            else -> nameView.setFontRegular()
        }

        val valueView = binding.cartFragmentCartItemsSummaryRowValue
        val deeplink = item.deeplink
        val iconUrl = item.iconUrl
        // The icon loads only when both a deep link and an icon URL exist; otherwise the image
        // view keeps its inflated state.
        if (deeplink != null && iconUrl != null) {
            val iconView = binding.imageView
            ImageLoaders.forView(iconView).load(iconUrl).into(iconView)
            iconView.setMarginsNullable(top = iconView.getDimensionPixelSize(R.dimen.quarter_three_fourths_padding))
            iconView.setOnClickListener { openDeepLink(iconView, deeplink, it) }
        }

        if (item.id == WishCartSummaryItem.ID.FREE_OR_FLAT_RATE_SHIPPING.value ||
            item.id == WishCartSummaryItem.ID.OTHER_SHIPPING.value
        ) {
            valueView.setGone()
        } else {
            valueView.setVisible()
            valueView.text = item.getValueString(valueView.context)
            if (item.shouldColorSummaryValue()) {
                valueView.setTextColor(item.displayColor)
            }
            val icon = item.icon
            if (item.showIcon && icon != null) {
                icon.setBounds(0, 0, item.iconSize, item.iconSize)
                valueView.compoundDrawablePadding = valueView.getDimensionPixelSize(R.dimen.half_eight_padding)
                valueView.setCompoundDrawablesRelative(icon, null, null, null)
            }
            if (item.textBold) {
                valueView.setFontBold()
            } else {
                valueView.setFontRegular()
            }
        }

        val crossedOutPriceSpec = item.crossedOutPriceSpec
        // A spec with empty text is treated as absent, so the crossed-out view stays as inflated.
        if (crossedOutPriceSpec != null && crossedOutPriceSpec.text.isNotEmpty()) {
            val crossedOutPriceText = binding.cartFragmentCartItemsSummaryRowCrossedOutPrice
            crossedOutPriceText.applyTextViewSpec(crossedOutPriceSpec)
            crossedOutPriceText.setStrikethrough()
            crossedOutPriceText.setVisible()
        }

        // NewCart, NewReview and Modal use size 18 text. For a NewReview order-total row, the name
        // and value are set back to 14 further down, while the crossed-out price stays at 18.
        if (parentContainer == CartSummariesView.ParentContainer.NewCart || parentContainer == CartSummariesView.ParentContainer.NewReview || parentContainer == CartSummariesView.ParentContainer.Modal) {
            val nameText = binding.cartFragmentCartItemsSummaryRowName
            nameText.setTextSizeRes(R.dimen.text_18)
            val valueText = binding.cartFragmentCartItemsSummaryRowValue
            valueText.setTextSizeRes(R.dimen.text_18)
            val crossedOutPriceText = binding.cartFragmentCartItemsSummaryRowCrossedOutPrice
            crossedOutPriceText.setTextSizeRes(R.dimen.text_18)
        }

        // Both eligibility and the user's selection are needed.
        val isInstallmentModeEnabled = cartContext.isInstallmentsEligible() && cartContext.installmentsSelected

        val cart = cartContext.getCart()
        // True only for OldCart or NewReview, and only when the cart says to show VAT for the EU
        // or Norway; every other container gets false.
        showVatForEu = cart != null &&
                cart.shouldShowVatForEuOrNorway() &&
                (parentContainer == CartSummariesView.ParentContainer.OldCart || parentContainer == CartSummariesView.ParentContainer.NewReview)

        // For type 4 rows, the order-total subtexts bind only on the last row or when installments
        // are on. The approximate-total branch does not depend on either condition.
        if (item.type == 4) {
            if (lastRow || isInstallmentModeEnabled) {
                if (item.id == WishCartSummaryItem.ID.ORDER_TOTAL.value) {
                    val subtext1 = binding.cartFragmentCartItemsSummaryRowSubtext1
                    bindTaxText(cartContext, totalSubtextRestriction, subtext1)

                    if (showVatForEu) {
                        val subtext3 = binding.cartFragmentCartItemsSummaryRowSubtext3
                        bindAdditionalFees(cartContext, subtext3)
                    }

                    // Overrides the top margin set in init. Other containers keep that default
                    // margin.
                    when (parentContainer) {
                        CartSummariesView.ParentContainer.NewCart -> setMargins(0, getDimensionPixelSize(R.dimen.fourteen_padding), 0, 0)
                        CartSummariesView.ParentContainer.NewReview -> {
                            setMargins(0, getDimensionPixelSize(R.dimen.fourteen_padding), 0, 0)
                            val nameText = binding.cartFragmentCartItemsSummaryRowName
                            nameText.setTextSizeRes(R.dimen.text_14)
                            val valueText = binding.cartFragmentCartItemsSummaryRowValue
                            valueText.setTextSizeRes(R.dimen.text_14)
                        }
                        else -> {
                        }
                    }
                }
            }

            if (item.id == WishCartSummaryItem.ID.APPROX_TOTAL.value) {
                bindApproxTotalRow(
                    cartContext,
                    nameView,
                    valueView,
                    totalSubtextRestriction
                )
            }
        }

        // For example, an order-total row with installments on first gets tax text in subtext1. If
        // its installment check also passes, that text is then replaced here.
        if (isInstallmentModeEnabled && item.shouldShowInstallmentSubtext()) {
            val subtext1 = binding.cartFragmentCartItemsSummaryRowSubtext1
            subtext1.text = item.installmentText
            subtext1.setVisible()
        }
    }
}
