package com.selviren.mobile.sdk.api

import android.app.Application

/** The SDK's shared state: the host application, once the SDK has been given it. */
object KlarnaMobileSDKCommon {
    private var application: Application? = null

    fun getApplication(): Application? = application
}
