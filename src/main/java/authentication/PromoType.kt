/*
 * Promo kinds, each keyed by an integer value and mapped to title and subtitle string resources.
 */
package authentication

import app.address.ValuedEnum.ValueEnum
import androidx.annotation.StringRes
import com.dorrenia.wish.R

enum class PromoType(override val value: Int) : ValueEnum {

    PRIMARY(0),
    TEMPORARY(1),
    CHECKOUT_CONVERSION(3),
    FIRST_PURCHASE_INCENTIVE(4);

    /**
     * This returns -1 rather than a resource for FIRST_PURCHASE_INCENTIVE, so callers must check
     * for -1 before resolving it.
     */
    @get:StringRes
    val titleRes: Int
        get() = when (this) {
            PRIMARY, TEMPORARY -> R.string.sign_up_wv_promo_title
            CHECKOUT_CONVERSION -> R.string.checkout_promo_title
            else -> -1
        }

    /**
     * Only TEMPORARY and CHECKOUT_CONVERSION have a subtitle, and the other kinds return -1.
     */
    @get:StringRes
    val subtitleRes: Int
        get() = when (this) {
            TEMPORARY -> R.string.sign_up_wv_trust_test_description
            CHECKOUT_CONVERSION -> R.string.sign_up_wv_checkout_promo_subtitle
            else -> -1
        }
}
