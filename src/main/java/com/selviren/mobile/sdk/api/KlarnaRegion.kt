package com.selviren.mobile.sdk.api

/** The data region the SDK's components are served from. */
enum class KlarnaRegion {
    EU,
    NA,
    OC;

    val configIdentifier: ConfigIdentifier
        get() = ConfigIdentifier(name.lowercase())

    companion object {
        @JvmStatic
        fun getDefault(): KlarnaRegion = EU
    }
}
