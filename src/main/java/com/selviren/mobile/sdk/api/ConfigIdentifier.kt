package com.selviren.mobile.sdk.api

/** The name an environment or region goes by in the SDK's remote config. */
data class ConfigIdentifier(val value: String) {
    override fun toString(): String = value
}
