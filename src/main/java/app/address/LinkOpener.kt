package app.address

import android.content.Context

/**
 * Callers pass the URL, its title, and whether it is a deep link.
 */
interface LinkOpener {
    /**
     * Opens a link
     * @param isDeeplink true if the link is a deep link
     */
    fun openLink(
        context: Context,
        linkUrl: String,
        title: String?,
        isDeeplink: Boolean,
    )
}
