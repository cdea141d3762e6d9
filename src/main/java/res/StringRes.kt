package res

import com.dorrenia.wish.R

/**
 * The messages shown when a request fails.
 */
object StringRes {
    /** Shown when a request fails while the device is offline. */
    @JvmField
    val GENERIC_ERROR: Int = R.string.requesterror_connection_error

    /** Shown when the server's answer can't be read. */
    @JvmField
    val SERVER_ERROR: Int = R.string.requesterror_server_error
}
