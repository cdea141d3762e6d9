package app.events

import org.json.JSONObject

/** WebView package injector. */
internal class WebViewPackageInjector(
    private val owner: DeviceEnvironment,
    private val payload: JSONObject,
) {
    suspend operator fun invoke() {
        val flags = owner.featureFlags.value
        // This checks the flagged-event list rather than isAllowed.
        if (flags.flaggedEventNames.contains("wvPkg")) {
            payload.put("wvPkg", DeviceInfoReader.getWebViewPackage())
        }
    }
}
