package com.selviren.mobile.sdk.api.component

import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme

/** A Klarna component's settings, as the merchant sees them. */
interface KlarnaComponent {
    var resourceEndpoint: KlarnaResourceEndpoint
    var region: KlarnaRegion
    var loggingLevel: KlarnaLoggingLevel
    var eventHandler: KlarnaEventHandler?
    var environment: KlarnaEnvironment
    var theme: KlarnaTheme
    var category: String?
    var returnURL: String?
    val products: Set<KlarnaProduct>
    val isAvailable: Boolean
    val isLoaded: Boolean
}
