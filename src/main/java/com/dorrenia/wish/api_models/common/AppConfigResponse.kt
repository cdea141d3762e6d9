/*
 * Describes the app configuration payload as a kotlinx.serialization model, mapping snake_case
 * JSON keys onto properties; every field except the country code list has a default, so only that
 * key must be present when decoding.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable flags fall back to false only when their key is absent; with default decoder settings,
 * an explicit JSON null still decodes as null, so each flag can be null, false or true.
 */
@Serializable
data class AppConfigResponse(
    @SerialName("sms_eligible_country_code_list") val smsEligibleCountryCodeList: List<CountryCodeData>,
    @SerialName("signup_wall_config") val signupWallConfig: SignupWallConfig? = null,
    @SerialName("google_app_engage") val googleAppEngageConfig: GoogleAppEngageConfig = GoogleAppEngageConfig(),
    @SerialName("should_enable_aldabex_fraud") val shouldEnableAldabexFraud: Boolean? = false,
    @SerialName("should_enable_aldabex_fraud_3ds") val shouldEnableAldabexFraud3ds: Boolean? = false,
    @SerialName("min_recommended_version") val minRecommendedVersion: MinRecommendedVersion? = null,
    @SerialName("should_enable_amplitude") val shouldEnableAmplitude: Boolean? = false,
    @SerialName(value = "should_enable_amplitude_experiment") val shouldEnableAmplitudeExperiment: Boolean? = false,
    @SerialName(value = "should_enable_google_engage") val shouldEnableGoogleEngage: Boolean? = false,
    @SerialName("font_mapping") val fontMapping: Map<String, FontSpec>? = null,
    @SerialName("pdp_bundle_threshold") val pdpBundleThreshold: Int? = null,
)
