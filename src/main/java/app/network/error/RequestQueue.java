package app.network.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import app.provider.WebViewCookieJar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs the app's API requests on one shared HTTP client, with the API's cookie jar.
 */
public final class RequestQueue {
    private static RequestQueue instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(35000L, TimeUnit.MILLISECONDS)
            .readTimeout(35000L, TimeUnit.MILLISECONDS)
            .writeTimeout(35000L, TimeUnit.MILLISECONDS)
            .cookieJar(new WebViewCookieJar())
            .build();

    private RequestQueue() {
    }

    @NonNull
    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * Gives another client's builder this queue's settings: its timeouts and its connection pool.
     */
    public static void configure(@NonNull OkHttpClient.Builder builder) {
        OkHttpClient shared = getInstance().client;
        builder.connectTimeout(shared.connectTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(shared.readTimeoutMillis(), TimeUnit.MILLISECONDS)
                .writeTimeout(shared.writeTimeoutMillis(), TimeUnit.MILLISECONDS)
                .connectionPool(shared.connectionPool());
    }

    /**
     * Starts the request; a timeout above 0 bounds the whole call.
     */
    @NonNull
    public Call enqueue(@NonNull Request request, @NonNull Callback callback, long timeoutMillis) {
        Call call = client.newCall(request);
        if (timeoutMillis > 0) {
            call.timeout().timeout(timeoutMillis, TimeUnit.MILLISECONDS);
        }
        call.enqueue(callback);
        return call;
    }

    public void cancel(@Nullable Call call) {
        if (call != null) {
            call.cancel();
        }
    }
}
