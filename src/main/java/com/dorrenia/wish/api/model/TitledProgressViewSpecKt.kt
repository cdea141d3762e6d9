/*
 * Converts the API-layer TitledProgressViewSpec into this package's parcelable model. It wraps the
 * nested text and timer specs when they are present and always sets the expiry unit to SECOND.
 */
@file:JvmName("TitledProgressViewSpecKt")

package com.dorrenia.wish.api.model

import app.device.TimeParts

fun com.dorrenia.wish.api_models.pdp.refresh.TitledProgressViewSpec.toTitledProgressViewSpec(): TitledProgressViewSpec {
    return TitledProgressViewSpec(
        this.statusTextSpec?.let { WishTextViewSpec(it) },
        this.countdownTimerSpec?.let { WishTimerTextViewSpec(it) },
        TimeParts.Unit.SECOND,
        this.claimedProgress,
        this.backgroundColor,
        this.progressColor,
        this.cornerRadius,
        this.deeplink
    )
}
