package config.model

import app.component.Integration
import app.endpoint.EndPointUrl
import app.util.DeviceInfo
import app.util.toLowerCaseEnglish
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import io.configuration.AccessLevel

/**
 * Checks if the OverrideConfig matches the current OS version.
 *
 * @receiver OverrideConfig to check.
 * @param osVersion Current OS version.
 * @return true if the OS version is within the range of values.
 */
private fun OverrideConfig.matchesOsVersion(
    osVersion: String? = DeviceInfo.getOsVersion()
): Boolean = condition?.osOverrides?.filterNotNull()?.takeIf { it.isNotEmpty() }?.any {
    (it.name?.toLowerCaseEnglish()?.equals("android") ?: true) && (it.version == null || it.version.matches(
        osVersion
    ))
} ?: true

/**
 * Checks if the OverrideConfig matches the current app version.
 *
 * @receiver OverrideConfig to check.
 * @param packageName Current app package name.
 * @param appVersion Current app version.
 * @return true if the app version is within the range of values.
 */
private fun OverrideConfig.matchesAppVersion(
    packageName: String? = DeviceInfo.getPackageNameOrDefault(),
    appVersion: String? = DeviceInfo.getAppVersionNameOrDefault()
): Boolean = condition?.appOverrides?.filterNotNull()?.takeIf { it.isNotEmpty() }?.any {
    (it.packageName?.toLowerCaseEnglish()?.equals(packageName?.toLowerCaseEnglish()) ?: true) &&
            (it.os?.toLowerCaseEnglish()?.equals("android") ?: true) &&
            (it.version == null || it.version.matches(appVersion))
} ?: true

/**
 * Checks if the OverrideConfig matches the following [Integration] values.
 *
 * @receiver OverrideConfig to check.
 * @param integration [Integration] to match.
 * @return true if [Integration] matches any of the integration overrides.
 */
private fun OverrideConfig.matchesIntegration(
    integration: Integration? = null
): Boolean = condition?.integrationOverrides?.toList()?.takeIf { it.isNotEmpty() }?.any {
    // A null integration compares as null, so with a non-empty override list it matches only if
    // that list holds null.
    it == integration?.name?.value
} ?: true

/**
 * Checks if the OverrideConfig matches the current SDK version.
 *
 * @receiver OverrideConfig to check.
 * @param sdkVersion Current SDK version.
 * @return true if the SDK version is within the range of values.
 */
private fun OverrideConfig.matchesSdkVersion(
    sdkVersion: String? = "2.11.1"
): Boolean = condition?.sdkOverrides?.filterNotNull()?.takeIf { it.isNotEmpty() }?.any {
    (it.os?.toLowerCaseEnglish()?.equals("android") ?: true) &&
            (it.version == null || it.version.matches(sdkVersion))
} ?: true

/**
 * Extension to retrieve allowed integrations.
 *
 * @receiver ArrayList<OverrideConfig>.
 * @return all integrations specified by different overrides.
 */
internal val ArrayList<OverrideConfig>.allowedIntegrations: List<String>
    get() = mapNotNull { it?.property?.analytics?.allowedIntegrations }.flatten()

/**
 * Concatenates every override's list in order; duplicates are kept and overrides without the value
 * are skipped.
 */
internal val ArrayList<OverrideConfig>.disabledIntegrations: List<String>
    get() = mapNotNull { it?.property?.analytics?.disabledIntegrations }.flatten()

/**
 * Extension to retrieve the first specified endpoint settings.
 *
 * @receiver ArrayList<OverrideConfig>.
 * @return first endpoint settings in the list.
 */
internal val ArrayList<OverrideConfig>.endpoint: EndPointUrl?
    get() = mapNotNull { it?.property?.analytics?.endpoint }.firstOrNull()

/**
 * Filter overrides by the following values.
 *
 * @param packageName the package name of the app.
 * @param appVersion the version of the app.
 * @param osVersion the OS version of the device.
 * @param sdkVersion the SDK version.
 * @param integration the [Integration] to match.
 * @return the filtered overrides.
 */
internal fun ArrayList<OverrideConfig>.filterOverrides(
    packageName: String? = DeviceInfo.getPackageNameOrDefault(),
    appVersion: String? = DeviceInfo.getAppVersionNameOrDefault(),
    osVersion: String? = DeviceInfo.getOsVersion(),
    sdkVersion: String? = "2.11.1",
    integration: Integration?
): ArrayList<OverrideConfig> {
    // Overrides are kept only if every matcher passes, in input order, so the "first" accessors
    // below pick the earliest matching entry.
    val filteredOverrides = arrayListOf<OverrideConfig>()
    // Iterates a copy made by toList(); an exception inside runCatching drops only that override,
    // which is then left out.
    toList().forEach { override ->
        // ensure that one override's exception won't prevent the other from being processed
        runCatching {
            // Each matcher returns true when its condition list is absent or empty, so an override
            // without conditions always passes.
            val appMatched = override.matchesAppVersion(packageName, appVersion)
            val osMatched = override.matchesOsVersion(osVersion)
            val sdkMatched = override.matchesSdkVersion(sdkVersion)
            val integrationMatched = override.matchesIntegration(integration)
            // return@forEach skips the add for this element; inline runCatching lets it reach the
            // forEach lambda.
            if (!listOf(appMatched, osMatched, sdkMatched, integrationMatched)
                    .all { it }
            ) return@forEach
            filteredOverrides.add(override)
        }
    }
    return filteredOverrides
}

/**
 * The first non-null value among the overrides wins; null when none sets it.
 */
internal val ArrayList<OverrideConfig>.authenticationBrowserDisabled: Boolean?
    get() = mapNotNull { it?.property?.authenticationBrowserDisabled }.firstOrNull()

internal val ArrayList<OverrideConfig>.logSink: AccessLevel?
    get() = mapNotNull { it?.property?.console?.privacy }.firstOrNull()

internal val ArrayList<OverrideConfig>.logLevel: KlarnaLoggingLevel?
    get() = mapNotNull { it?.property?.console?.level }.firstOrNull()

internal val ArrayList<OverrideConfig>.disabled: Boolean?
    get() = mapNotNull { it?.property?.disabled }.firstOrNull()
