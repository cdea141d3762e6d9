package com.selviren.mobile.sdk.api

/** How much the SDK writes to the console. */
enum class KlarnaLoggingLevel {
    Off,
    Error,
    Verbose;

    companion object {
        @JvmStatic
        fun getDefault(): KlarnaLoggingLevel = Off
    }
}
