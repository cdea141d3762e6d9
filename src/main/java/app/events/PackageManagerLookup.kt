package app.events

import android.content.pm.PackageManager
import com.aldabex.mobile.fortersdk.providers.DeviceAccountVisibilityProvider

/** PackageManager lookup. */
internal class PackageManagerLookup(private val provider: DeviceAccountVisibilityProvider) :
    () -> PackageManager? {
    /**
     * This returns null when the provider has no context, instead of throwing.
     */
    override fun invoke(): PackageManager? = provider.context?.packageManager
}
