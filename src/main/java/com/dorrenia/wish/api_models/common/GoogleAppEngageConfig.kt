/*
 * Decodes scheduling settings from JSON; absent keys fall back to defaults, for example
 * repeat_interval 60 and a linear back-off of 5.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GoogleAppEngageConfig(
    @SerialName("repeat_interval")
    val repeatInterval: Long = 60,
    // What back-off policy to use
    @SerialName("back_off_policy_type")
    val backOffPolicyType: String = "linear",
    @SerialName("back_off_policy_duration")
    val backOffPolicyDuration: Long = 5,
)
