package identity

import app.attrs.AppContextHolder

/** The application id: the package name the app is installed under. */
object AppIdProvider {
    @JvmStatic
    fun getAppId(): String = AppContextHolder.getContext().packageName
}
