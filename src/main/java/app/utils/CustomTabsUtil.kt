/*
 * Builds Custom Tabs intents that show the page title, and picks which installed package should
 * handle them. getCustomTabPackageName compares where a fixed https browsing intent resolves by
 * default with the list of packages that are http and https browsers and also expose a Custom Tabs
 * service, which comes from BrowserUtil.resolveBrowsers and BrowserUtil.supportsCustomTabs.
 * isDefaultHandler then checks whether a given intent resolves to that chosen package. Lookup
 * failures are logged and become null or false, so callers only ever see a missing package, never
 * an exception.
 */
package app.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.controller.formatErrorMessage
import app.logging.logDefault

internal object CustomTabsUtil {

    /**
     * Returns only the plain Intent, with the title shown and the data set to uri, so callers can
     * launch it like any ACTION_VIEW intent.
     */
    fun createIntent(uri: Uri): Intent {
        return buildCustomTabsIntent(uri).intent
    }

    fun buildCustomTabsIntent(uri: Uri): CustomTabsIntent {
        val customTabIntent = createIntentBuilder().build()
        // The uri is stored on the built intent itself, so the returned object carries its target
        // and needs nothing more at launch.
        customTabIntent.intent.data = uri

        return customTabIntent
    }

    fun createIntentBuilder(): CustomTabsIntent.Builder {
        return CustomTabsIntent.Builder()
            .setShowTitle(true)
    }

    fun isDefaultHandler(context: Context, customTabIntent: Intent): Boolean {
        // This is null when no activity handles the intent, and the comparison below is then
        // false.
        val customTabsResolve = customTabIntent.resolveActivity(context.packageManager)

        val defaultPackageName = getCustomTabPackageName(context)

        var isDefaultHandler = false
        // A null or empty chosen package gives false however the intent resolves, so null never
        // counts as equal to null.
        if (!defaultPackageName.isNullOrEmpty()) {
            isDefaultHandler = customTabsResolve?.packageName == defaultPackageName
        }

        return isDefaultHandler
    }

    fun getCustomTabPackageName(context: Context): String? {
        return try {
            val packageName: String? = null
            val packageManager: PackageManager = context.packageManager

            val pureUrlIntent: Intent = createDefaultIntent()
            // Flags 0 asks for the single best match, which is the device's default handler for
            // the fixed https intent.
            val browserUrlResolveInfo = packageManager.resolveActivity(pureUrlIntent, 0)

            val browserUrlPackageName: String? = browserUrlResolveInfo?.activityInfo?.packageName
            val tabCapablePackageNames: List<String> =
                resolveCustomTabsServices(context)?.map { resolveInfo ->
                    resolveInfo.activityInfo.packageName
                }.orEmpty()

            // The branches are checked in order. For example, with tab-capable packages [a, b] and
            // a default browser b, and no specialized handlers, b is returned; if the default were
            // c, which is not in the list, the result falls through to the first entry, a.
            val resolvedPackageName: String? = when {
                tabCapablePackageNames.isEmpty() -> null
                tabCapablePackageNames.size == 1 -> tabCapablePackageNames[0]
                // The default browser is preferred only when no handler of the same intent
                // declares both data authorities and data paths.
                !browserUrlPackageName.isNullOrEmpty() && !hasSpecializedHandlers(context, pureUrlIntent) && tabCapablePackageNames.contains(browserUrlPackageName) -> browserUrlPackageName
                browserUrlPackageName == "android" -> browserUrlPackageName
                tabCapablePackageNames.isNotEmpty() -> tabCapablePackageNames[0]
                else -> packageName
            }

            resolvedPackageName
        } catch (throwable: Throwable) {
            logDefault(this, "Failed to get custom tab package name, exception: ${throwable.formatErrorMessage()}")

            null
        }
    }

    fun hasCustomTabPackages(context: Context): Boolean {
        return try {
            // A null list, which resolveBrowsers returns when its lookup fails, counts as having
            // no packages.
            resolveCustomTabsServices(context)?.isNotEmpty() ?: false
        } catch (throwable: Throwable) {
            logDefault(CustomTabsUtil, "CustomTabsUtil: Failed to resolve custom tab packages. Error: ${throwable.formatErrorMessage()}")

            false
        }
    }

    /**
     * Keeps the browsers whose package resolves the Custom Tabs connection service action; the
     * result is null when the browser lookup itself failed.
     */
    fun resolveCustomTabsServices(context: Context): List<ResolveInfo>? {
        return BrowserUtil.resolveBrowsers(context)
            ?.filter { resolveInfo ->
                BrowserUtil.supportsCustomTabs(
                    context.packageManager,
                    resolveInfo.activityInfo.packageName
                )
            }
    }

    /**
     * Checks whether any handler of the intent declares both data authorities and data paths.
     *
     * @param intent the intent to check against
     * @return true if there are such handlers, false otherwise
     */
    private fun hasSpecializedHandlers(context: Context, intent: Intent): Boolean {
        return try {
            // GET_RESOLVED_FILTER is needed so that resolveInfo.filter is filled in; without it
            // every filter would be null and no handler would match.
            val handlers: List<ResolveInfo> = context.packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)

            if (handlers.isNotEmpty()) {
                for (resolveInfo: ResolveInfo in handlers) {
                    val filter: IntentFilter? = resolveInfo.filter
                    if (filter != null &&
                        filter.countDataAuthorities() > 0 &&
                        filter.countDataPaths() > 0 &&
                        resolveInfo.activityInfo != null
                    )
                        return true
                }
            }

            false
        } catch (throwable: Throwable) {
            // Any failure gives false, which leaves the default-browser branch in
            // getCustomTabPackageName open.
            logDefault(this, "Runtime exception while getting specialized handlers")
            false
        }
    }

    /**
     * Builds the same fixed https browsing intent as BrowserUtil.createDefaultIntent, kept private
     * to this object.
     */
    private fun createDefaultIntent(): Intent {
        return Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse("https://www.checkout.example"))
    }
}
