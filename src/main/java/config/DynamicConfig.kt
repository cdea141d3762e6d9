package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Switches read from Firebase Remote Config when asked; a key with no value reads false. */
class DynamicConfig private constructor() {
    val isPdpHeaderScrollEnabled: Boolean
        get() = FirebaseRemoteConfig.getInstance().getBoolean("pdp_header_scroll_enabled")

    companion object {
        private val INSTANCE = DynamicConfig()

        @JvmStatic
        fun getInstance(): DynamicConfig = INSTANCE
    }
}
