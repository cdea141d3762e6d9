package app.api.request;

/**
 * String resource ids.
 */
public final class ResourceIds {
    /**
     * Android string resource ids for error messages.
     */
    public static final int ERROR_NETWORK_MESSAGE = 2131951930;
    public static final int ERROR_GENERIC_MESSAGE = 2131953234;
    public static final int ERROR_SERVER_MESSAGE = 2131953290;
}
