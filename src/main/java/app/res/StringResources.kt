package app.res

import com.dorrenia.wish.R

/** String resource ids that code outside the app's own packages reads. */
object StringResources {
    /** The fraud-signal SDK's site key. */
    @JvmField
    val ANALYTICS_KEY: Int = R.string.analytics_key

    /** Scheme of the payment SDK's redirect URI ("scheme://packageName"). */
    @JvmField
    val redirectUriScheme: Int = R.string.redirect_uri_scheme
}
