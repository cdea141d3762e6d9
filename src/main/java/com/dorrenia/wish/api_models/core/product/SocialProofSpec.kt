/*
 * Holds a social proof entry read from JSON keys in snake case, and is Parcelable so it can travel
 * in Android bundles and intents.
 */
package com.dorrenia.wish.api_models.core.product

import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without social_proof_type, since it has no default; a missing title or quantity
 * becomes null.
 */
@Serializable
@Parcelize
data class SocialProofSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec? = null,
    @SerialName("social_proof_type")
    val socialProofType: String,
    @SerialName("social_proof_quantity")
    val socialProofQuantity: Int? = null,
) : Parcelable
