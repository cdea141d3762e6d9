/*
 * Models one row of a cart price summary, pairing raw amounts with localized currency data and
 * turning them into display text, color, icon and visibility flags. The integer type is matched
 * against the companion constants and id against the ID codes, and the two together pick the
 * special cases. Credits get a minus prefix and a plus icon, subscription shipping gets its own
 * icon, and free-or-flat-rate shipping can show a struck-through original price. Lazy properties
 * read resources through the application instance on first access. writeToParcel and
 * Creator.createFromParcel must handle fields in the same order.
 */
package com.dorrenia.wish.api.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import androidx.core.content.ContextCompat
import app.fonts.ColorUtil
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.cartsplit.WishLocalizedCurrencyDict
import com.dorrenia.wish.application.main.WishApplication
import config.ExperimentDataCenter
import drawables.DrawableLoader
import app.address.ValuedEnum.ValueEnum

/**
 * Defaults apply only to Kotlin callers; the Creator passes every argument by position, so the
 * order of these parameters is part of the parcel format.
 */
data class WishCartSummaryItem(
    val type: Int,
    val id: Int,
    val name: String,
    private val cartPageNameField: String?,
    private val colorStr: String?,
    val valueField: Double = 0.0,
    val localizedValue: WishLocalizedCurrencyDict?,
    val originalValue: Double = 0.0,
    val localizedOriginalValue: WishLocalizedCurrencyDict?,
    val installmentText: String? = "",
    val showIcon: Boolean = false,
    val textBold: Boolean = false,
    val coloredComponent: Int? = ColoredComponent.SUMMARY_LINE.value,
    val crossedOutPriceSpec: WishTextViewSpec?,
    val dividerBeforeId: Boolean = false,
    val hideInCart: Boolean = false,
    val hideInModal: Boolean = false,
    val deeplink: String? = null,
    val iconUrl: String? = null
) : Parcelable {
    /**
     * Each code's leading digit matches a companion type constant, for example CREDIT = 2 with
     * codes 200 to 202; this class checks only SUBSCRIPTION_SHIPPING, FREE_OR_FLAT_RATE_SHIPPING
     * and INSTALLMENT_DUE.
     */
    enum class ID(override val value: Int) : ValueEnum {
        ITEM_TOTAL(100),
        TAX(101),
        VAT(102),
        TOTAL_BEFORE_VAT(103),
        CREDIT(200),
        DISCOUNT(201),
        CASH(202),
        SHIPPING(300),
        FLAT_RATE_SHIPPING(301),
        EXPRESS_SHIPPING(302),
        SUBSCRIPTION_SHIPPING(306),
        FREE_OR_FLAT_RATE_SHIPPING(307),
        OTHER_SHIPPING(308),
        ORDER_TOTAL(400),
        APPROX_TOTAL(401),
        BALANCE_DUE(500),
        INSTALLMENT_DUE(501)
    }

    /**
     * Says which part of the row takes displayColor: SUMMARY_LINE colors both name and value,
     * while the other two color one part each.
     */
    enum class ColoredComponent(override val value: Int) : ValueEnum {
        SUMMARY_LINE(1),
        SUMMARY_NAME(2),
        SUMMARY_VALUE(3)
    }

    /**
     * Both pairs are built at construction and are what getValueString formats and compares.
     */
    val currencyValue = WishLocalizedCurrencyValue(valueField, localizedValue)
    val originalCurrencyValue = WishLocalizedCurrencyValue(originalValue, localizedOriginalValue)

    /**
     * Parsed once, on first access, with the gray resource color passed as the default.
     */
    val displayColor by lazy {
        ColorUtil.parseColorOrDefault(colorStr, ContextCompat.getColor(WishApplication.getInstance(), R.color.google_gray))
    }

    /**
     * Uses the same type and id tests as iconSize, so keep the two in step when adding a case;
     * every other row gets null.
     */
    val icon: Drawable? by lazy {
        if (type == CREDIT) {
            DrawableLoader.getDrawable(WishApplication.getInstance(), R.drawable.ic_plus_circle_green)
        } else if (type == SHIPPING && id == ID.SUBSCRIPTION_SHIPPING.value) {
            DrawableLoader.getDrawable(WishApplication.getInstance(), R.drawable.ic_subscription_small_icon)
        } else {
            null
        }
    }

    val iconSize by lazy {
        if (type == CREDIT) {
            WishApplication.getInstance().resources.getDimensionPixelSize(R.dimen.large_icon_size)
        } else if (type == SHIPPING && id == ID.SUBSCRIPTION_SHIPPING.value) {
            WishApplication.getInstance().resources.getDimensionPixelSize(R.dimen.sixteen_padding)
        } else {
            0
        }
    }

    /**
     * Falls back to name when no cart-specific name was supplied.
     */
    fun getCartPageName(): String {
        return cartPageNameField ?: name
    }

    fun getValueString(context: Context): SpannableString? {
        // The pseudo-localized currency experiment flag decides whether both prices are formatted
        // with decimals.
        val showDecimal = ExperimentDataCenter.getInstance().isPseudoLocalizedCurrencyEnabled()
        val originalPrice: SpannableString = WishLocalizedCurrencyValue.getDecimalPriceText(originalCurrencyValue, showDecimal, false)
        // Strikes through the whole original price. It is built up front, but only the
        // FREE_OR_FLAT_RATE_SHIPPING branches use it.
        originalPrice.setSpan(StrikethroughSpan(), 0, originalPrice.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // A value of zero or less shows the free string instead of a price, with the struck
        // original placed in front for that one id.
        return if (currencyValue.value <= 0) {
            var freeText = SpannableString(context.getString(R.string.free))
            if (id == ID.FREE_OR_FLAT_RATE_SHIPPING.value) {
                freeText = SpannableString(TextUtils.concat(originalPrice, " ", freeText))
            }
            freeText
        } else {
            val itemPrice: SpannableString = WishLocalizedCurrencyValue.getDecimalPriceText(currencyValue, showDecimal, false)
            // For example, 2.99 against an original of 5.99 gives the struck 5.99, a space, then
            // 2.99; an equal or higher value shows only the price.
            if (currencyValue.value < originalCurrencyValue.value &&
                id == ID.FREE_OR_FLAT_RATE_SHIPPING.value
            ) {
                SpannableString(TextUtils.concat(originalPrice, " ", itemPrice))
            } else if (type == CREDIT) {
                SpannableString(TextUtils.concat("- ", itemPrice))
            } else {
                itemPrice
            }
        }
    }

    /**
     * A null coloredComponent colors nothing; SUMMARY_LINE makes this and shouldColorSummaryValue
     * both true.
     */
    fun shouldColorSummaryName(): Boolean {
        return coloredComponent != null &&
                (coloredComponent == ColoredComponent.SUMMARY_NAME.value ||
                        coloredComponent == ColoredComponent.SUMMARY_LINE.value)
    }

    fun shouldColorSummaryValue(): Boolean {
        return coloredComponent != null &&
                (coloredComponent == ColoredComponent.SUMMARY_VALUE.value ||
                        coloredComponent == ColoredComponent.SUMMARY_LINE.value)
    }

    /**
     * Needs all three: DEBT type, INSTALLMENT_DUE id, and installmentText neither null nor empty.
     */
    fun shouldShowInstallmentSubtext(): Boolean {
        return type == DEBT && id == ID.INSTALLMENT_DUE.value && !TextUtils.isEmpty(installmentText)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(cartPageNameField)
        dest.writeString(colorStr)
        dest.writeDouble(valueField)
        dest.writeParcelable(localizedValue, flags)
        dest.writeDouble(originalValue)
        dest.writeParcelable(localizedOriginalValue, flags)
        dest.writeString(installmentText)
        // Booleans go out as 1 or 0, and the Creator reads any nonzero int as true.
        dest.writeInt(if (showIcon) 1 else 0)
        dest.writeInt(if (textBold) 1 else 0)
        // Presence flag, followed by the value only when present
        if (coloredComponent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(coloredComponent)
        }
        // The fields after the nullable coloredComponent stay aligned only because the reader
        // checks the same presence flag first.
        dest.writeParcelable(crossedOutPriceSpec, flags)
        dest.writeInt(if (dividerBeforeId) 1 else 0)
        dest.writeInt(if (hideInCart) 1 else 0)
        dest.writeInt(if (hideInModal) 1 else 0)
        dest.writeString(deeplink)
        dest.writeString(iconUrl)
    }

    class Creator : Parcelable.Creator<WishCartSummaryItem> {
        override fun createFromParcel(parcel: Parcel): WishCartSummaryItem {
            // Reads in exactly the write order; name is asserted non-null, so a parcel holding a
            // null name throws here.
            return WishCartSummaryItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readParcelable(WishCartSummaryItem::class.java.classLoader),
                parcel.readDouble(),
                parcel.readParcelable(WishCartSummaryItem::class.java.classLoader),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(WishCartSummaryItem::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WishCartSummaryItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Values for the type field, compared directly in the icon, iconSize, getValueString and
     * shouldShowInstallmentSubtext checks.
     */
    companion object {
        const val CHARGE = 1
        const val CREDIT = 2
        const val SHIPPING = 3
        const val TOTAL = 4
        const val DEBT = 5

        @JvmField val CREATOR: Parcelable.Creator<WishCartSummaryItem> = Creator()
    }
}
