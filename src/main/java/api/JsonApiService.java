/*
 * Runs one JSON HTTP request at a time through the shared RequestQueue and reports either a parsed
 * JSONObject or an error message to a ResponseListener. execute first calls cancel, so starting a
 * request retires any earlier one: its ForwardingCallback is flagged cancelled, its Call is
 * cancelled and runnables queued through post are removed. The okhttp3 callback parses the body
 * and calls onSuccess or onError on its own ForwardingCallback. That callback forwards only if it
 * is not cancelled, and it clears the service's call and callback fields first.
 */
package api;

import app.api.request.ApiRequest;
import app.api.request.NetworkUtils;

import app.network.error.RequestQueue;

import okhttp3.Call;
import okhttp3.Response;

import com.google.gson.stream.JsonReader;

import jsonparser.JsonParser;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.application.main.WishApplication;

import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public abstract class JsonApiService {

    /**
     * Bound to the main looper, so runnables given to post run on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private Call call;

    /**
     * Each step checks for null, so a call with nothing in flight only empties the handler queue;
     * the null token removes every pending runnable, not just this request's.
     */
    public void cancel() {
        if (callback != null) {
            callback.cancel();
            callback = null;
        }
        if (call != null) {
            RequestQueue.getInstance().cancel(call);
            call = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void post(@NonNull final Runnable runnable) {
        handler.post(runnable);
    }

    @NonNull
    protected Call execute(@NonNull final ApiRequest request,
                               @NonNull final ResponseListener listener) {
        // Retires the previous request: calling execute for A and then for B before A answers
        // flags A's callback cancelled, so A's late reply reaches no listener and only B's
        // listener hears back.
        cancel();
        // Held in a final local so this request's callbacks keep their own ForwardingCallback
        // after a later execute replaces the field.
        final Callback currentCallback = callback = new ForwardingCallback(listener);
        return call = RequestQueue.getInstance().enqueue(request.build(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures give the string resource message when the device is offline and a null
                // message otherwise.
                if (!NetworkUtils.isNetworkConnected()) {
                    currentCallback.onError(WishApplication.getApplication().getString(R.string.json_api_service_get_string));
                } else {
                    currentCallback.onError(null);
                }
            }

            @Override
            public void onResponse(Call call, Response r) {
                JSONObject response = null;
                InputStreamReader isr = null;
                JsonReader jsr = null;
                try {
                    isr = new InputStreamReader(r.body().byteStream(), "UTF-8");
                    jsr = new JsonReader(isr);
                    response = new JsonParser().parse(jsr);
                } catch (Throwable e) {
                    // a failed read or parse leaves response null
                } finally {
                    // Reader, stream and body are each closed in a separate try, so one failing
                    // close does not skip the others.
                    if (jsr != null) {
                        try {
                            jsr.close();
                        } catch (Throwable e) {
                        }
                    }
                    if (isr != null) {
                        try {
                            isr.close();
                        } catch (Throwable e) {
                        }
                    }
                    if (r != null && r.body() != null) {
                        try {
                            r.body().close();
                        } catch (Throwable e) {
                        }
                    }
                }
                // A null response, from an unreadable body or a parse failure, takes the same
                // offline-or-null message path as onFailure.
                if (response == null) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        currentCallback.onError(WishApplication.getApplication().getString(R.string.json_api_service_get_string));
                    } else {
                        currentCallback.onError(null);
                    }
                } else {
                    // If the listener's onSuccess throws, onError runs next, and because the
                    // callback is not cancelled the same listener also receives onError.
                    try {
                        currentCallback.onSuccess(response);
                    } catch (Throwable e) {
                        if (!NetworkUtils.isNetworkConnected()) {
                            currentCallback.onError(WishApplication.getApplication().getString(R.string.json_api_service_get_string));
                        } else {
                            currentCallback.onError(null);
                        }
                    }
                }
            }
        }, request.getTimeoutMillis());
    }

    public interface ResponseListener {

        void onSuccess(JSONObject response);

        void onError(String message);
    }

    public interface FailureListener {
        void onFailure(String message);
    }

    /**
     * Non-static inner class; once cancel sets the flag it never clears, and ForwardingCallback
     * checks it before forwarding.
     */
    public abstract class Callback implements ResponseListener {

        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    class ForwardingCallback extends Callback {
        final ResponseListener listener;

        ForwardingCallback(ResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(String message) {
            // Clearing call and callback before notifying means a later cancel no longer reaches
            // this finished request.
            if (!isCancelled()) {
                JsonApiService.setCall(JsonApiService.this, null);
                JsonApiService.setCallback(JsonApiService.this, null);
                listener.onError(message);
            }
        }

        @Override
        public void onSuccess(@NonNull JSONObject response) {
            if (!isCancelled()) {
                JsonApiService.setCall(JsonApiService.this, null);
                JsonApiService.setCallback(JsonApiService.this, null);
                listener.onSuccess(response);
            }
        }
    }

    /**
     * Package-level setters let ForwardingCallback reset the enclosing service's private fields.
     */
    static void setCallback(JsonApiService apiService, JsonApiService.Callback callback) {
        apiService.callback = callback;
    }

    static void setCall(JsonApiService apiService, Call call) {
        apiService.call = call;
    }
}
