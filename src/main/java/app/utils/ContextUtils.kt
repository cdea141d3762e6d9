package app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import analytics2.EventSink
import app.util.ExternalAppAvailability

/**
 * Provides the current [Configuration.UI_MODE_NIGHT_MASK] setting.
 */
internal fun Context.getUiMode(): Int {
    // Keeps only the night bits; for example, uiMode 0x21 masked with 0x30 gives 0x20, which is
    // UI_MODE_NIGHT_YES.
    return this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}

/**
 * Returns a value indicating the device support of the intent.
 *
 * @param uriString URI of the intent.
 * @param mimeType Optional MIME type used to obtain the resolution data.
 * @return An enum value that indicating the device support of the intent.
 */
internal fun Context.resolveIntent(uriString: String, mimeType: String? = null): ExternalAppAvailability {
    return DeepLinkHandler.resolveUrl(this, uriString, mimeType)
}

/**
 * Returns any enclosing [Activity] or null if no [Activity] can be found.
 */
internal fun Context.findActivity(): Activity? {
    var context = this
    // Unwraps ContextWrappers until an Activity is found; a non-wrapper or null base context ends
    // the walk with null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        val contextWrapperBaseContext = context.baseContext
        // A wrapper whose base context is itself would otherwise loop forever.
        if (context == contextWrapperBaseContext) break
        context = contextWrapperBaseContext
    }
    return null
}

/**
 * Returns lifecycleScope if this context is a LifecycleOwner.
 */
internal fun Context.getLifecycleScope(): CoroutineScope? {
    // Contexts that aren't a LifecycleOwner, such as the application context, give null.
    val lifecycleOwner = this as? LifecycleOwner
    lifecycleOwner?.let {
        return lifecycleOwner.lifecycleScope
    }
    return null
}

/**
 * Returns true if this application has a task affinity, or if it could not be read.
 */
internal fun Context.hasTaskAffinity(): Boolean {
    return try {
        val info = this.packageManager.getApplicationInfo(
            this.packageName,
            0
        )
        // Parsed as (length ?: 0) > 0, so a null or empty affinity gives false.
        info.taskAffinity?.length ?: 0 > 0
    } catch (t: Throwable) {
        // An unreadable affinity is deliberately reported as present.
        true
    }
}

/**
 * Returns true if this activity is in night mode.
 */
internal fun Context.isNightMode(): Boolean {
    return this.getUiMode() == Configuration.UI_MODE_NIGHT_YES
}

internal fun Context.targetsAndroid11OrLater(): Boolean {
    // Compares the app's target SDK, not the device's release, against R (API 30).
    return getTargetSdkVersion() >= Build.VERSION_CODES.R
}

/**
 * Attempts to open the URI through an external app.
 *
 * @param uriString URI to be opened.
 * @param mimeType Optional MIME type used to obtain the resolution data.
 * @param fallbackWebView Optional [android.webkit.WebView] used as fallback.
 * @param appNotFoundError Error used if no application could handle [uriString].
 * @param uriSyntaxError Error used if [uriString] is invalid.
 */
internal fun Context.openUri(
    uriString: String,
    mimeType:                  String?,
    fallbackWebView:                   android.webkit.WebView?,
    appNotFoundError:             String,
    uriSyntaxError:              String,
    analyticsLoggerDelegate:          EventSink?,
    callback: DeepLinkHandler.UrlCallback? = null
) : Boolean {
    return DeepLinkHandler.openUrl(
        this, uriString, mimeType,
        fallbackWebView, appNotFoundError, uriSyntaxError,
        analyticsLoggerDelegate, callback
    )
}

internal fun Context.getTargetSdkVersion(): Int {
    return applicationInfo.targetSdkVersion
}
