/*
 * Maps the installments dialog model to the legacy one by wrapping its required title and its
 * content each in a WishTextViewSpec.
 */
@file:JvmName("TelriNiaLearnMoreDialogSpecKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.payments.installments.TelriNiaLearnMoreDialogSpec as InstallmentsTelriNiaLearnMoreDialogSpec

fun InstallmentsTelriNiaLearnMoreDialogSpec.asLegacyTelriNiaLearnMoreDialogSpec() =
    TelriNiaLearnMoreDialogSpec(
        title = WishTextViewSpec(title),
        content = WishTextViewSpec(content),
    )
