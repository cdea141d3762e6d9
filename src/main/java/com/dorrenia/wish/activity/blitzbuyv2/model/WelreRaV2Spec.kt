/*
 * Holds the decoded spin-wheel screen configuration: kotlinx.serialization maps each snake_case
 * JSON key, named by its @SerialName, onto one property of this data class, with nested spec types
 * for the tutorial, incentive, floating spinner, play info and banners. Every property has a
 * default, so a payload may omit any key.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent, decoding uses the default shown: an empty list for the spinner items, 0
 * for the result index, and null for everything else. The JSON key, not the Kotlin name, decides
 * matching, so the play info still reads from "blitz_buy_play_info".
 */
@Serializable
data class WelreRaV2Spec(
        @SerialName("spinner_item_specs")
        val spinnerItemSpecs: ArrayList<SpinnerItemSpecs> = ArrayList(),
        @SerialName("wait_time")
        val waitTime: Long? = null,
        @SerialName("secondary_background_splash_image_url")
        val secondaryBackgroundSplashImageUrl: String? = null,
        @SerialName("tutorial_modal_spec")
        val tutorialModalSpec: TutorialModalSpec? = null,
        @SerialName("unlocked_incentive_spec")
        val unlockedIncentiveSpec: UnlockedIncentiveSpec? = null,
        @SerialName("ribbon_image_url")
        val ribbonImageUrl: String? = null,
        @SerialName("checkout_time")
        val checkoutTime: Long? = null,
        @SerialName("primary_background_splash_image_url")
        val primaryBackgroundSplashImageUrl: String? = null,
        @SerialName("floating_spinner_spec")
        val floatingSpinnerSpec: FloatingSpinnerSpec? = null,
        @SerialName("spin_degrees")
        val spinDegrees: Long? = null,
        @SerialName("play_time")
        val playTime: Long? = null,
        @SerialName("spin_result_index")
        val spinResultIndex: Int = 0,
        @SerialName("spin_button_image_url")
        val spinButtonImageUrl: String? = null,
        @SerialName("blitz_buy_play_info")
        val welreRaPlayInfo: WelreRaPlayInfo? = null,
        @SerialName("feed_header_iconed_banner_spec")
        var feedHeaderIconedBannerSpec: IconBannerSpecV2? = null,
        @SerialName("disabled_wheel_banner_spec")
        var disabledWheelBannerSpec: IconedBannerSpec? = null
        )
