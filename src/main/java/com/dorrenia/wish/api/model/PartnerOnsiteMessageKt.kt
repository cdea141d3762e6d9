/*
 * Converts the payments partneronsite models into the same-named types in this package by copying
 * their fields. The top-level converter maps each nullable partner message through its own
 * converter using safe calls, so a missing source message stays null. generalOnsiteMessage is
 * always left null by this mapping. @file:JvmName fixes the Java class name callers see as
 * PartnerOnsiteMessageKt.
 */
@file:JvmName("PartnerOnsiteMessageKt")

package com.dorrenia.wish.api.model

/**
 * Because generalOnsiteMessage is set to null, the result's general message is always null even
 * when the source holds other messages.
 */
fun com.dorrenia.wish.api_models.payments.partneronsite.PartnerOnsiteMessage.asLegacyPartnerOnsiteMessage(): PartnerOnsiteMessage {
    return PartnerOnsiteMessage(
        klarnaOnsiteMessage = klarnaOnsiteMessage?.asLegacyKlarnaOnsiteMessage(),
        afterpayOnsiteMessage = afterpayOnsiteMessage?.asLegacyAfterpayOnsiteMessage(),
        paypalOnsiteMessage = paypalOnsiteMessage?.asLegacyPaypalOnsiteMessage(),
        generalOnsiteMessage = null,
        multiPartnerOnsiteMessage = multiPartnerOnsiteMessage?.asLegacyMultiplePartnerOnsiteMessage(),
    )
}

/**
 * Copies fields one for one, so a field added to either type has to be added here too, or it is
 * lost in conversion.
 */
fun com.dorrenia.wish.api_models.payments.partneronsite.KlarnaOnsiteMessage.asLegacyKlarnaOnsiteMessage(): KlarnaOnsiteMessage {
    return KlarnaOnsiteMessage(
        clientId = clientId,
        placementKey = placementKey,
        locale = locale,
        purchaseAmount = purchaseAmount,
        environment = environment,
        region = region,
        theme = theme,
        impressionEventId = impressionEventId,
    )
}

fun com.dorrenia.wish.api_models.payments.partneronsite.AfterpayOnsiteMessage.asLegacyAfterpayOnsiteMessage(): AfterpayOnsiteMessage {
    // The nested configuration spec goes through its own converter rather than being copied
    // directly.
    return AfterpayOnsiteMessage(
        afterpayConfigurationSpec = afterpayConfigurationSpec.asLegacyAfterpayConfigurationSpec(),
        totalAmount = totalAmount,
        impressionEventId = impressionEventId,
    )
}

fun com.dorrenia.wish.api_models.payments.partneronsite.PaypalOnsiteMessage.asLegacyPaypalOnsiteMessage(): PaypalOnsiteMessage {
    return PaypalOnsiteMessage(
        textSpec = WishTextViewSpec(textSpec),
        impressionEventId = impressionEventId,
        learnMoreUrl = learnMoreUrl,
    )
}

fun com.dorrenia.wish.api_models.payments.partneronsite.MultiplePartnerOnsiteMessage.asLegacyMultiplePartnerOnsiteMessage(): MultiplePartnerOnsiteMessage {
    return MultiplePartnerOnsiteMessage(
        initText = initText,
        belowMinText = belowMinText,
        aboveMaxText = aboveMaxText,
        inRangeText = inRangeText,
        deeplink = deeplink,
        installments = installments,
        klarnaInstallments = klarnaInstallments,
        afterpayInstallments = afterpayInstallments,
        minAmount = minAmount,
        maxAmount = maxAmount,
        klarnaPlaceholder = klarnaPlaceholder,
        infoPlaceholder = infoPlaceholder,
        afterpayPlaceholder = afterpayPlaceholder,
        clearpayPlaceholder = clearpayPlaceholder,
    )
}
