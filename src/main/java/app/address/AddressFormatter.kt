package app.address

import com.dorrenia.wish.api.model.WishBluePickupLocation

/**
 * One-line labels for pickup locations: a leading part (the street, or the store's name), then the
 * location's street and town, with empty parts left out and the rest joined by commas.
 */
object AddressFormatter {

    /** The leading text, then the location's city and state: "12 Main St, Springfield, IL". */
    fun format(leading: String?, location: WishBluePickupLocation): String =
        listOfNotNull(
            leading?.takeIf { it.isNotBlank() },
            location.address.cityAndState.takeIf { it.isNotEmpty() },
        ).joinToString(", ")

    /** The store's name, then its street and town: "Corner Shop, 12 Main St, Springfield, IL". */
    fun formatPickupLocation(storeName: String?, location: WishBluePickupLocation): String =
        listOfNotNull(
            storeName?.takeIf { it.isNotBlank() },
            format(location.address.streetAddressLineOne, location).takeIf { it.isNotEmpty() },
        ).joinToString(", ")
}
