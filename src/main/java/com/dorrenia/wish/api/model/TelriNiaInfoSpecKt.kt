/*
 * Converts the installments API info model into the legacy parcelable one, wrapping each present
 * text in a WishTextViewSpec and converting the dialog with asLegacyTelriNiaLearnMoreDialogSpec,
 * while absent texts stay null.
 */
@file:JvmName("TelriNiaInfoSpecKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.payments.installments.TelriNiaInfoSpec as InstallmentsTelriNiaInfoSpec

fun InstallmentsTelriNiaInfoSpec.asLegacyTelriNiaInfoSpec() =
    TelriNiaInfoSpec(
        label = label?.let { WishTextViewSpec(it) },
        title = title?.let { WishTextViewSpec(it) },
        description = description?.let { WishTextViewSpec(it) },
        showChevron = showChevron,
        chevronTint = chevronTint,
        showTag = showTag,
        tagTint = tagTint,
        dialogSpec = dialogSpec?.asLegacyTelriNiaLearnMoreDialogSpec()
    )
