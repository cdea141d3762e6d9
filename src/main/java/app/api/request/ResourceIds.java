/*
 * Int constants holding the resource ids of the network, generic and server error message strings.
 */
package app.api.request;

import com.dorrenia.wish.R;

/**
 * String resource ids.
 */
public final class ResourceIds {
    public static final int ERROR_NETWORK_MESSAGE = R.string.error_network_message;
    public static final int ERROR_GENERIC_MESSAGE = R.string.error_generic_message;
    public static final int ERROR_SERVER_MESSAGE = R.string.error_server_message;
}
