package app.address

import androidx.annotation.DrawableRes
import com.dorrenia.wish.R

/** The card brands the app shows, their names as the server sends them, and their icons. */
object CardBrandIcons {
    enum class CardBrand(val key: String) {
        Visa("visa"),
        MasterCard("mastercard"),
        Discover("discover"),
        Amex("amex"),
        Unknown("unknown"),
    }

    @JvmStatic
    fun brandToString(brand: CardBrand): String = brand.key

    /** Case, spaces and punctuation are ignored, so "Master Card" is MasterCard; "American Express" is Amex. */
    @JvmStatic
    fun brandFromString(value: String?): CardBrand {
        val key = value?.lowercase()?.filter { it.isLetter() } ?: return CardBrand.Unknown
        if (key == "americanexpress") return CardBrand.Amex
        return CardBrand.values().firstOrNull { it.key == key } ?: CardBrand.Unknown
    }

    @JvmStatic
    @DrawableRes
    fun getBrandIcon(brand: CardBrand): Int = when (brand) {
        CardBrand.Visa -> R.drawable.card_brand_visa
        CardBrand.MasterCard -> R.drawable.card_brand_mastercard
        CardBrand.Discover -> R.drawable.card_brand_discover
        CardBrand.Amex -> R.drawable.card_brand_amex
        CardBrand.Unknown -> R.drawable.ic_generic_credit_card
    }

    /** The icon of a saved card, from the card type the server gives it. */
    @JvmStatic
    @DrawableRes
    fun getCardIcon(cardType: String?): Int = getBrandIcon(brandFromString(cardType))

    /** The card number with spaces and dashes taken out; null stays null. */
    @JvmStatic
    fun normalize(cardNumber: String?): String? = cardNumber?.filter { it.isDigit() }
}
