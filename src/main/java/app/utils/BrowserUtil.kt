package app.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService
import app.controller.formatErrorMessage
import app.logging.logDefault

internal object BrowserUtil {

    /**
     * Checks whether a given package is an HTTP browser or not.
     */
    fun isHttpBrowser(resolveInfo: ResolveInfo): Boolean {
        val intentFilter: IntentFilter? = resolveInfo.filter
        val matchesDefaultIntent =
            intentFilter != null &&
                intentFilter.hasAction(Intent.ACTION_VIEW) &&
                intentFilter.hasCategory(Intent.CATEGORY_BROWSABLE) &&
                intentFilter.schemesIterator() != null

        if (!matchesDefaultIntent)
            return false

        if (intentFilter?.authoritiesIterator() != null)
            return false

        // Check if the package handles both http and https.
        var supportsHttp = false
        var supportsHttps = false

        val iterator = resolveInfo.filter.schemesIterator()
        while (iterator.hasNext()) {
            val scheme = iterator.next()

            supportsHttp = supportsHttp || scheme == "http"
            supportsHttps = supportsHttps || scheme == "https"

            if (supportsHttp && supportsHttps) {
                return true
            }
        }

        return false
    }

    /**
     * Retrieves all packages that can be used to open a browser component.
     * The packages are resolved by the PackageManger to open the default intent
     * and then filtered by whether or not they are http browsers.
     */
    fun resolveBrowsers(context: Context): List<ResolveInfo>? {
        val browsers: List<ResolveInfo>? = try {
            val packageManager: PackageManager = context.packageManager

            val matchedBrowsers = try {
                val browsingIntent: Intent = createDefaultIntent()

                packageManager.queryIntentActivities(
                    browsingIntent,
                    PackageManager.GET_RESOLVED_FILTER or PackageManager.MATCH_ALL
                )
                    // Filter the resolved packages against only browsers
                    .filter { resolveInfo -> isHttpBrowser(resolveInfo) }
            } catch (throwable: Throwable) {
                logDefault(BrowserUtil, "BrowserUtil: Failed to resolve browser packages. Error: ${throwable.message}")
                emptyList()
            }

            matchedBrowsers
        } catch (throwable: Throwable) {
            logDefault(BrowserUtil, "BrowserUtil: Failed to get all browsers. Error: ${throwable.formatErrorMessage()}")

            null
        }

        return browsers
    }

    /**
     * Checks whether or not the default browser will be opened when launching the given intent with the given component.
     * @param context: The application's Context object
     * @param browserBaseIntent: The intent that the browser shall be started with
     */
    fun isDefaultBrowser(context: Context, browserBaseIntent: Intent): Boolean {
        val handledComponent: ComponentName? =
            browserBaseIntent.resolveActivity(context.packageManager)

        var defaultBrowserComponent: ComponentName? = null

        try {
            val defaultBrowserIntent: Intent =
                createDefaultIntent()

            defaultBrowserComponent =
                defaultBrowserIntent.resolveActivity(context.packageManager)
        } catch (throwable: Throwable) {
            // Ignore resolve exception, will check against null instead
        }

        val defaultBrowser: Boolean =
            (defaultBrowserComponent != null && defaultBrowserComponent.packageName.isNotEmpty()) &&
                handledComponent?.packageName == defaultBrowserComponent.packageName

        return defaultBrowser
    }

    fun hasBrowser(context: Context): Boolean {
        return try {
            resolveBrowsers(context)?.isNotEmpty() ?: false
        } catch (throwable: Throwable) {
            logDefault(BrowserUtil, "BrowserUtil: Failed to resolve browser packages. Error: ${throwable.formatErrorMessage()}")
            false
        }
    }

    /**
     * Creates a browser-based deeplink intent
     */
    fun createDefaultIntent(): Intent {
        return Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse("https://www.checkout.example"))
    }

    /**
     * Creates a browser-based intent for the given Uri.
     * @param uri Uri that the browser should open
     */
    fun createViewIntent(uri: Uri): Intent {
        val payIntent: Intent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(uri)

        return payIntent
    }

    fun supportsCustomTabs(packageManager: PackageManager, packageName: String): Boolean {
        return try {
            val serviceIntent = Intent()
                .setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                .setPackage(packageName)

            val resolved = packageManager.resolveService(serviceIntent, 0 /* flags */)

            resolved != null
        } catch (throwable: Throwable) {
            logDefault(BrowserUtil, "BrowserUtil: Failed to check if package $packageName supports custom tabs. Error: ${throwable.formatErrorMessage()}")
            false
        }
    }
}
