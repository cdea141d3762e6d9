/*
 * Maps the api_models PickupNowDetailInfo onto this package's Parcelable version field by field,
 * converting the nested location only when it is non-null.
 */
@file:JvmName("PickupNowDetailInfoKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.merchantsuccess.pickup.PickupNowDetailInfo.asLegacyPickupNowDetailInfo() =
    PickupNowDetailInfo(
        title = title,
        subtitle = subtitle,
        savingsText = savingsText,
        pickupLocation = pickupLocation?.asLegacyWishBluePickupLocation(),
        dialogTitle = dialogTitle,
        locationProvided = locationProvided,
    )
