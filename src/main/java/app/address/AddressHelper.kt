/*
 * Turns the country and shipping data held by AppSession into lists, lookups and display strings
 * for address forms, and builds spinner adapters that show any Labeled item. The map getters read
 * AppSession on each call. The list getters turn a code-to-name map into Country objects sorted by
 * name, and the adapter renders them through getLabel. Lookups by code uppercase the key first,
 * while the label and special-country checks compare the code exactly as given. Nothing is cached
 * here, so each list call rebuilds and resorts.
 */
package app.address

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.ui.text.ThemedTextView
import config.AppSession
import java.util.Locale

object AddressHelper {
    /**
     * Both views reuse convertView through a holder kept in the view's tag, so findViewById runs
     * only when a row is first inflated. With highlightFirst set, row 0 is drawn in the primary
     * color.
     */
    @JvmStatic
    fun <T : Labeled> createSpinnerAdapter(context: Context, itemArray: List<T>, highlightFirst: Boolean): ArrayAdapter<T> {
        // Per-row cache. defaultTextColors is filled only for drop-down rows, where it holds the
        // layout's colors from before any highlight is applied.
        class SpinnerViewHolder {
            var textView: ThemedTextView? = null
            var defaultTextColors: ColorStateList? = null
        }

        return object : ArrayAdapter<T>(context, R.layout.simple_spinner_item_selected, itemArray) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var view = convertView
                val holder: SpinnerViewHolder
                val item = getItem(position)
                if (view == null) {
                    holder = SpinnerViewHolder()
                    view = LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_item_selected, parent, false) as View
                    holder.textView = view.findViewById<View>(android.R.id.text1) as ThemedTextView
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as SpinnerViewHolder
                }
                holder.textView?.isFontResizable = true
                holder.textView?.text = item?.getLabel()
                if (highlightFirst && position == 0) {
                    holder.textView?.setTextColor(context.getResources().getColor(R.color.main_primary))
                }

                return view
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                var view = convertView
                val holder: SpinnerViewHolder
                val item = getItem(position)
                if (view == null) {
                    holder = SpinnerViewHolder()
                    view = LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_dropdown_item, parent, false)
                    holder.textView = view.findViewById<View>(R.id.simple_spinner_dropdown_item_text_view) as ThemedTextView
                    // These colors are captured at inflation, before any recolor, so they can be
                    // restored when this row is later reused for another position.
                    holder.defaultTextColors = holder.textView?.textColors
                    view.setTag(holder)
                } else {
                    holder = view.getTag() as SpinnerViewHolder
                }
                holder.textView?.text = item?.getLabel()
                if (highlightFirst && position == 0) {
                    holder.textView?.setTextColor(context.getResources().getColor(R.color.main_primary))
                } else if (holder.defaultTextColors != null) {
                    holder.textView?.setTextColor(holder.defaultTextColors)
                }

                return view
            }
        }
    }

    /**
     * isSpecialCountry matches these codes exactly and case-sensitively, so "us" is not found.
     */
    private val countryCodeList = listOf<String>("US", "AU", "BR", "MX", "FR", "ES", "IT", "DK", "CH", "BE", "CZ")

    @JvmStatic
    fun formatShippingAddress(wishShippingInfo: WishShippingInfo): String {
        // listOfNotNull drops only null fields, so empty strings stay and produce adjacent
        // separators. Example: name "Ann", city "Rome" and every other field null gives "Ann,
        // Rome".
        return listOfNotNull(
            wishShippingInfo.name,
            wishShippingInfo.streetAddressLineOne,
            wishShippingInfo.streetAddressLineTwo,
            wishShippingInfo.city,
            wishShippingInfo.state,
            wishShippingInfo.countryCode,
            wishShippingInfo.zipCode
        ).joinToString(", ")
    }

    fun getCountries(): List<Country> {
        return loadCountries(false)
    }

    @JvmStatic
    fun getCountryCodeByName(countryName: String): String {
        // Builds and sorts the full country list, then takes the first exact, case-sensitive name
        // match. No match throws IllegalArgumentException.
        return getCountries().firstOrNull { it.name == countryName }?.code
            ?: throw IllegalArgumentException("invalid $countryName, no matching code")
    }

    @JvmStatic
    fun getCountryDetail(countryCode: String): String? {
        return AppSession.getInstance().countryDetails[countryCode.uppercase(Locale.getDefault())]
    }

    @JvmStatic
    fun getCountryMap(): HashMap<String, String> {
        return AppSession.getInstance().allCountries
    }

    @JvmStatic
    fun getCountryName(countryCode: String?): String? {
        // Null or empty input returns null without touching the map, and an unknown code also
        // yields null.
        return if (countryCode == null || countryCode.length == 0) null else getCountryMap()
        .get(
            countryCode.uppercase(Locale.getDefault())
        )
    }

    @JvmStatic
    fun getCountryNames(): List<String> {
        return AppSession.getInstance().countryNames
    }

    @JvmStatic
    fun getPostalCodeLabelResId(countryCode: String): Int {
        // Matches the code exactly as passed, unlike the map lookups, which uppercase it first.
        return when (countryCode) {
            "US" -> R.string.zip_code
            "GB", "AU" -> R.string.postcode
            "CA" -> R.string.postal_code
            else -> R.string.zipcode
        }
    }

    @JvmStatic
    fun getShippingCountries2(): List<Country> {
        return loadCountries(true)
    }

    @JvmStatic
    fun getShippingCountryMap(): HashMap<String, String> {
        return AppSession.getInstance().shippingCountries
    }

    @JvmStatic
    fun getShippingLocationMap(): HashMap<String, ArrayList<String>> {
        return AppSession.getInstance().shippingLocations
    }

    @JvmStatic
    fun getShippingLocations2(countryCode: String): ArrayList<String>? {
        // Returns null when the country has no entry in the shipping location map.
        return getShippingLocationMap()
            .get(countryCode.uppercase(Locale.getDefault()))
    }

    @JvmStatic
    fun getStateLabelResId(countryCode: String): Int {
        var resId: Int
        when (countryCode) {
            "AU" -> resId = R.string.state_au
            "CA" -> resId = R.string.state_ca
            "JP" -> resId = R.string.prefecture
            "US" -> resId = R.string.state_us
            else -> resId = R.string.state
        }

        return resId
    }

    @JvmStatic
    fun getZipLabelResId(countryCode: String): Int {
        var resId: Int
        if (countryCode == "JP") {
            resId = R.string.zip_code_jp
        } else{
            // AU gets its own label here, whereas getPostalCodeLabelResId groups AU with GB.
            resId = if (countryCode == "AU") (R.string.postcode_au) else (R.string.zip_code_huge)
        }

        return resId
    }

    @JvmStatic
    fun isSpecialCountry(countryCode: String): Boolean {
        return countryCodeList.contains(countryCode)
    }

    @JvmStatic
    fun joinAddressLines(addressLine1: String?, addressLine2: String?): String {
        val addressLines = ArrayList<Any?>()
        // Each line is kept only when it is non-null and non-empty, and the result is an empty
        // string if neither qualifies.
        if (addressLine1 != null && addressLine1.length != 0) {
            addressLines.add(addressLine1)
        }

        if (addressLine2 != null && addressLine2.length != 0) {
            // Line two is also dropped when it is the literal text "null". Example: ("1 Main St",
            // "null") gives "1 Main St".
            if ("null" != addressLine2) {
                addressLines.add(addressLine2)
            }
        }

        return addressLines.joinToString(", ")
    }

    private fun loadCountries(usesShippingCountries: Boolean): List<Country> {
        // Both maps are keyed by country code with the display name as the value, so each entry
        // becomes Country(name = value, code = key).
        val countryMap: Map<String, String> = if (usesShippingCountries) getShippingCountryMap() else getCountryMap()

        val countries = ArrayList<Country>(countryMap.size)
        val iterator = countryMap.entries.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next()
            val name = entry.value
            val code = entry.key
            val country = Country(name, code)
            countries.add(country)
        }

        // Sorting uses plain String order on the name, which is case-sensitive. The sort is
        // stable, so equal names keep the map's iteration order.
        return countries.sortedWith(compareBy { it.name })
    }

    /**
     * Supplies the text the spinner adapter shows for each item.
     */
    interface Labeled {
        fun getLabel(): String
    }

    class Country(val name: String, val code: String): Labeled {
        override fun getLabel(): String {
            return this.name
        }

        override fun toString(): String {
            return "Country(name=" + this.name + ", code=" + this.code + ")"
        }

        /**
         * Hash and equals both use name and code, which keeps them consistent for use in sets and
         * as map keys.
         */
        override fun hashCode(): Int {
            return this.name.hashCode() * 31 + this.code.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other !is Country) {
                    return false
                }

                val otherCountry = other
                if (!(this.name == otherCountry.name)) {
                    return false
                }

                if (!(this.code == otherCountry.code)) {
                    return false
                }
            }

            return true
        }
    }
}
