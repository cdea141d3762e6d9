/*
 * Holds play timing values read through kotlinx.serialization; every field except last_play_time
 * defaults to 0.0 when absent.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WelreRaPlayInfo(
    @SerialName("last_play_time") val lastPlayTime: String,
    @SerialName("play_time_elapsed") val playTimeElapsed: Double = 0.0,
    @SerialName("play_time_limit") val playTimeLimit: Double = 0.0,
    @SerialName("wait_time_to_next_spin") val waitTimeToNextSpin: Double = 0.0,
)
