/*
 * Formats localized currency values for display, showing any zero or negative amount as the app's
 * "free" string and otherwise using the value's own formatter. The range helper collapses equal
 * endpoints into one price, and the shipping helper takes two shipping options from a list, at
 * index positions defined on WishProduct, and passes their prices to the range helper.
 */
package app.address;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishShippingOption;
import com.dorrenia.wish.application.main.WishApplication;

import java.util.List;

public class PriceFormatter {
    @NonNull
    public static String formatPrice(@NonNull WishLocalizedCurrencyValue value) {
        // Any amount at or below zero, including a negative one, shows as the localized "free"
        // text instead of a number.
        if (value.getValue() <= 0.0d) {
            return WishApplication.getApplication().getString(R.string.free);
        }
        return value.toFormattedString(false, true);
    }

    @NonNull
    public static String formatPriceRange(@NonNull WishLocalizedCurrencyValue minPrice, @NonNull WishLocalizedCurrencyValue maxPrice) {
        // This is an exact double comparison: min 5 and max 5 give one formatted price, while 5
        // and 8 give both joined by " - ". Each side goes through formatPrice, so a 0 minimum
        // shows as the free text followed by the maximum.
        if (minPrice.getValue() == maxPrice.getValue()) {
            return formatPrice(minPrice);
        }
        return formatPrice(minPrice) + " - " + formatPrice(maxPrice);
    }

    @NonNull
    public static String formatShippingRange(@NonNull List<WishShippingOption> options) {
        // The list needs entries at both the MIN_PRICE_RANGE_INDEX and MAX_PRICE_RANGE_INDEX
        // positions; a shorter list makes get throw IndexOutOfBoundsException.
        return formatPriceRange(options.get(WishProduct.MIN_PRICE_RANGE_INDEX).getPrice(), options.get(WishProduct.MAX_PRICE_RANGE_INDEX).getPrice());
    }
}
