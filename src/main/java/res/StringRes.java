package res;

import com.dorrenia.wish.R;

/**
 * The messages shown when a request fails.
 */
public final class StringRes {
    /** Shown when a request fails while the device is offline. */
    public static final int GENERIC_ERROR = R.string.requesterror_connection_error;
    /** Shown when the server's answer can't be read. */
    public static final int SERVER_ERROR = R.string.requesterror_server_error;

    private StringRes() {
    }
}
