package app.browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import app.host.ModuleProvider
import app.util.WeakReferenceDelegate

/**
 * Opens pages in a custom tab of the device's browser or in the browser, as the destination asks;
 * CUSTOM_TAB_OR_BROWSER falls back to the plain browser when no browser offers custom tabs.
 */
internal class CustomTabsLauncherImpl(factory: ModuleProvider) : CustomTabsLauncher {

    private val factory: ModuleProvider? by WeakReferenceDelegate(factory)

    override val isAvailable: Boolean
        get() = factory?.viewManager?.context?.let { CustomTabsClient.getPackageName(it, null) != null } ?: false

    override fun openCustomTabs(
        context: Context,
        url: String,
        isEphemeral: Boolean,
        destination: Destination,
        resultListener: ResultListener?
    ): Result<Unit> {
        val uri = Uri.parse(url)
        val hasCustomTabs = CustomTabsClient.getPackageName(context, null) != null
        return try {
            when {
                destination != Destination.BROWSER && hasCustomTabs ->
                    CustomTabsIntent.Builder().build()
                        // The extra of androidx.browser 1.9's setEphemeralBrowsingEnabled (not in 1.8.0).
                        .apply { intent.putExtra("androidx.browser.customtabs.extra.ENABLE_EPHEMERAL_BROWSING", isEphemeral) }
                        .launchUrl(context, uri)
                destination != Destination.CUSTOM_TAB ->
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                else -> throw ActivityNotFoundException("No browser offers custom tabs")
            }
            Result.success(Unit)
        } catch (e: ActivityNotFoundException) {
            resultListener?.onError("No browser can open $url")
            Result.failure(e)
        }
    }
}
