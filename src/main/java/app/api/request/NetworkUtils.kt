/*
 * Provides a process-wide user agent string and a connectivity check. The user agent is computed
 * on first access only. It prefers a value saved in LoginPreferences, then the JVM's http.agent
 * property, then a fixed fallback, and the chosen value is saved back. Network state is read fresh
 * from ConnectivityManager on every call.
 */
package app.api.request

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.attrs.AppContextHolder
import app.device.LoginPreferences

object NetworkUtils {
    private val userAgentLazy = lazy { buildUserAgent() }

    @JvmStatic
    val userAgent: String get() = userAgentLazy.value

    @JvmStatic
    fun isNetworkConnected() : Boolean {
        // Reports false when there is no connectivity service or no active network.
        return networkInfo?.isConnected ?: false
    }

    private fun buildUserAgent(): String {
        var userAgentLocal = LoginPreferences.getString("UserAgent")
                if (userAgentLocal == null) {
                    val httpAgent = System.getProperty("http.agent")
                    // Keep only printable ASCII characters
                    userAgentLocal = httpAgent?.let {
                        val builder = StringBuilder()
                        for (element in it) {
                            val char = element
                            if (' ' <= char && char < '\u007f') {
                                builder.append(char)
                            }
                        }
                        builder.toString()
                    }
                }

                if (userAgentLocal == null) {
                    userAgentLocal = "Wish Application for Android"
                }

                LoginPreferences.setString("UserAgent", userAgentLocal)
                return userAgentLocal
    }

    val networkInfo : NetworkInfo? get() {
        val connectivityManager =
            AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        return connectivityManager?.activeNetworkInfo
    }
}
