/*
 * Copies an api_models pickup location field by field into the parcelable WishBluePickupLocation.
 * Only the address needs converting, through the WishShippingInfo constructor.
 */
@file:JvmName("WishBluePickupLocationKt")

package com.dorrenia.wish.api.model

/**
 * The receiver is written with its full package because its simple name is the same as this
 * package's WishBluePickupLocation.
 */
fun com.dorrenia.wish.api_models.merchantsuccess.pickup.WishBluePickupLocation.asLegacyWishBluePickupLocation(): WishBluePickupLocation {
    // The copy keeps nullability exactly, so a null selected stays null and is parcelled with the
    // single 0 marker.
    return WishBluePickupLocation(
        storeId = this.storeId,
        storeName = this.storeName,
        storeDescription = this.storeDescription,
        storeOwnerName = this.storeOwnerName,
        storeHoursSummary = this.storeHoursSummary,
        storeHoursRegularDays = this.storeHoursRegularDays,
        storeHoursRegularTimes = this.storeHoursRegularTimes,
        storeHoursSpecialDays = this.storeHoursSpecialDays,
        storeHoursSpecialTimes = this.storeHoursSpecialTimes,
        storeImageUrl = this.storeImageUrl,
        storeDistance = this.storeDistance,
        address = WishShippingInfo(this.address),
        inventory = this.inventory,
        latitude = this.latitude,
        longitude = this.longitude,
        selected = this.selected,
        isCurbsidePickupActive = this.isCurbsidePickupActive,
    )
}
