package com.selviren.mobile.sdk.api

/** The backend environment the SDK's components talk to. */
enum class KlarnaEnvironment {
    PRODUCTION,
    PLAYGROUND,
    STAGING,
    DEMO;

    val configIdentifier: ConfigIdentifier
        get() = ConfigIdentifier(name.lowercase())

    companion object {
        @JvmStatic
        fun getDefault(): KlarnaEnvironment = PRODUCTION
    }
}
