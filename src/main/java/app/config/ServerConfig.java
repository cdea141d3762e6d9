package app.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.request.ResourceIds;
import app.attrs.AppContextHolder;
import app.device.LoginPreferences;
import app.network.adapter.LabelProvider;

/**
 * The hosts the app talks to: the API host, a second API host and the logging host. Each is a
 * setting: the value saved in LoginPreferences under SERVER_HOST, SECONDARY_HOST or LOGGING_HOST,
 * else the one in the app's string resources. As a LabelProvider it hands out the hosts' Basic credentials (none are
 * configured) with the logging host as its secondary text.
 */
public final class ServerConfig implements LabelProvider {
    public static final String SERVER_HOST = "ServerHost";
    public static final String SECONDARY_HOST = "SecondaryServerHost";
    public static final String LOGGING_HOST = "LoggingServerHost";

    private static ServerConfig instance;

    private final String serverHost;
    private final String secondaryHost;
    private final String loggingServerHost;

    private ServerConfig(@NonNull Context context) {
        serverHost = LoginPreferences.getString(SERVER_HOST, context.getString(ResourceIds.ERROR_SERVER_MESSAGE));
        secondaryHost = LoginPreferences.getString(SECONDARY_HOST, context.getString(ResourceIds.ERROR_GENERIC_MESSAGE));
        loggingServerHost = LoginPreferences.getString(LOGGING_HOST, context.getString(ResourceIds.ERROR_NETWORK_MESSAGE));
    }

    /** Reads the host settings again, as at the application's start. */
    public static synchronized void initialize() {
        instance = new ServerConfig(AppContextHolder.getContext());
    }

    @NonNull
    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig(AppContextHolder.getContext());
        }
        return instance;
    }

    @NonNull
    public String getServerHost() {
        return serverHost;
    }

    @NonNull
    public String getHost() {
        return serverHost;
    }

    @NonNull
    public String getPrimaryHost() {
        return serverHost;
    }

    @NonNull
    public String getSecondaryHost() {
        return secondaryHost;
    }

    @NonNull
    public String getLoggingServerHost() {
        return loggingServerHost;
    }

    /** The host that ApiRequest builds "https://host/api/..." on. */
    @NonNull
    public String getBaseUrl() {
        return serverHost;
    }

    /** True when the API host is one of the app's two configured test hosts. */
    public boolean isSandbox() {
        Context context = AppContextHolder.getContext();
        return serverHost.equals(context.getString(ResourceIds.ERROR_SERVER_MESSAGE))
                || serverHost.equals(context.getString(ResourceIds.ERROR_GENERIC_MESSAGE));
    }

    @NonNull
    public String buildUrl(@NonNull String path) {
        return "https://" + serverHost + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** A URL with a scheme stays as it is; a path is put on the API host. */
    @NonNull
    public String buildFullUrl(@NonNull String url) {
        return url.contains("://") ? url : buildUrl(url);
    }

    //region LabelProvider: Basic credentials for the app's hosts
    @NonNull
    @Override
    public String getPrimaryText() {
        return "";
    }

    @Nullable
    @Override
    public String getSecondaryText() {
        return loggingServerHost;
    }

    @Nullable
    @Override
    public String getActionText() {
        return "";
    }
    //endregion
}
