/*
 * Base for API services that send an ApiRequest through the shared RequestQueue and turn the reply
 * into an ApiResponse for a ResponseCallback. executeRequest enqueues the call and reports HTTP
 * errors to the tracker module. On 503 or 504 it may run the request again after delays taken from
 * the tracker's pending-events data, counting attempts in retryCount. Every other reply goes to
 * parseResponse, which reads the body as JSON and then passes the response on, routes logout and
 * MFA codes to the EventBus, or calls onError with a message chosen by connectivity and
 * showErrorDetails. Subclasses supply cancel() and may override the error-detail and ignored-code
 * hooks.
 */
package app.api.request;

import analytics.EventLogger;

import app.address.ValuedEnum;
import app.attrs.AppContextHolder;
import app.network.error.RequestQueue;
import app.startup.EventBus;
import app.startup.LogFacade;

import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.service.standalone.LogErrorService;
import com.dorrenia.wish.api_models.common.ApiResponse;

import crashreporting.CrashReporter;

import res.StringRes;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import services.AmplitudeTracker;
import services.DelegateRegistry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.gson.stream.JsonReader;

import jsonparser.JsonParser;

@Deprecated
public abstract class ApiServiceBase implements MainThreadPoster {
    //region Interfaces
    public interface ResponseCallback {
        void onResponse(@NonNull ApiResponse response);
        void onError(ApiResponse response, String message);
        /**
         * Tag used by the request managers as the key for a request; it falls back to
         * getCallIdentifier, which is null unless overridden.
         */
        default String getTag() {
            return getCallIdentifier();
        }
        default String getCallIdentifier() {
            return null;
        }
    }

    /**
     * Inner class, so each instance belongs to a service. After cancel(), the managers'
     * implementations drop any later onResponse or onError instead of forwarding it.
     */
    public abstract class CancellableCallback implements ResponseCallback {
        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    public interface FailureCallback {
        void onFailure(String message);
    }

    public interface ErrorCallback {
        void onHttpError(String error, int statusCode);
    }

    public interface ParsedSuccessCallback<T> {
        void onSuccess(@NonNull T object);
    }

    public interface SuccessCallback<T> {
        void onSuccess(T object);
    }

    public interface DefaultSuccessCallback {
        void onSuccess();
    }

    public interface DefaultCodeFailureCallback {
        void onFailure(String message, int code);
    }

    public interface VoidCallback {
        void run();
    }
    //endregion Interfaces

    public static String deviceIdKey = "app_device_id";

    /**
     * Main-looper handler used for posted results and delayed retries; the subclasses' cancel()
     * clears every message on it, which also drops scheduled retries.
     */
    protected android.os.Handler mainHandler;

    /**
     * Attempt counter for the 503/504 retry logic, one field per service instance shared by every
     * request it runs; resetAndExecute zeroes it and each executeRequest raises it.
     */
    private int retryCount;

    /**
     * Tracker module looked up at construction. It may be null, so every use is guarded; without
     * it no retry happens, no HTTP error is reported and no logout is triggered.
     */
    private AmplitudeTracker userService;

    public ApiServiceBase() {
        userService = DelegateRegistry.findModule(AmplitudeTracker.class);
        mainHandler = new android.os.Handler(Looper.getMainLooper());
    }

    public abstract void cancel();

    /** Cancels every request of this service that is still running. */
    public void cancelAllRequests() {
        cancel();
    }

    //region MainThreadPoster
    @Override
    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
    //endregion MainThreadPoster

    /**
     * Handle a response
     * @param response The HTTP response
     * @param callback A callback to pass the parsed JSON object to
     */
    public void parseResponse(Response response, @NonNull final ApiRequest request, @NonNull final ResponseCallback callback) {
        JSONObject json = null;

        InputStreamReader isReader = null;
        JsonReader jsonReader = null;

        try {
            // The body is streamed and parsed as UTF-8 JSON; any failure here, including a missing
            // body, is swallowed and leaves json null.
            isReader = new InputStreamReader(response.body().byteStream(), "UTF-8");
            jsonReader = new JsonReader(isReader);
            JsonParser parser = new JsonParser();
            json = parser.parse(jsonReader);
        } catch (Throwable ignored) {
        } finally {
            // The readers and the body are closed on every path, so the response can't be read
            // again after this method.
            try {
                if (jsonReader != null) {
                    jsonReader.close();
                }
            } catch (Throwable ignored) {
            }
            try {
                if (isReader != null) {
                    isReader.close();
                }
            } catch (Throwable ignored) {
            }
            try {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            } catch (Throwable ignored) {
            }
        }

        // No parsable JSON: offline users get the generic error text, otherwise the message stays
        // null unless showErrorDetails allows the server-error text.
        if (json == null) {
            if (!NetworkUtils.isNetworkConnected()) {
                callback.onError(null, AppContextHolder.getContext().getString(StringRes.GENERIC_ERROR));
            } else {
                String message = null;
                if (showErrorDetails()) {
                    message = AppContextHolder.getContext().getString(StringRes.SERVER_ERROR);
                }
                callback.onError(null, message);
            }
        } else {
            try {
                ApiResponse apiResponse = new ApiResponse(json, request.getEndpoint());
                // A success, or an error whose code getIgnoredErrorCodes lists, goes to
                // onResponse. Otherwise logout (code 2) and MFA (code 5) are tried in that order,
                // and when either one handles the response the callback is not called here at all.
                if (!apiResponse.isErrorResponse() || isIgnoredErrorCode(apiResponse)) {
                    callback.onResponse(apiResponse);
                } else if (!isLogoutRequired(apiResponse) &&
                        !handleMfaResponse(apiResponse, request, callback)) {
                    String message = null;
                    if (response != null) {
                        message = apiResponse.getMessage();
                    }
                    callback.onError(apiResponse, message);
                }
            } catch (Exception e) {
                LogFacade.error("Error parsing JSON", e);
                if (!NetworkUtils.isNetworkConnected()) {
                    callback.onError(null, AppContextHolder.getContext().getString(StringRes.GENERIC_ERROR));
                } else {
                    LogErrorService.reportUrlError(request.getApiPath(), e);
                    String message = null;
                    if (showErrorDetails()) {
                        message = e.getMessage();
                    }
                    callback.onError(null, message);
                }
            }
        }
    }

    /**
     * Hook: when true, error callbacks get the server-error text or the exception message instead
     * of null.
     */
    protected boolean showErrorDetails() {
        return false;
    }

    /**
     * Worked example: a response with code 12 returns messageFromResponse, while code 3 or a null
     * response returns null.
     */
    protected String getErrorMessage(ApiResponse response,
                                     String messageFromResponse) {
        // Only codes of 10 and above pass the response's message on
        if (response != null && response.getCode() >= 10) {
            return messageFromResponse;
        }
        return null;
    }

    @NonNull
    Call resetAndExecute(@NonNull ApiRequest request, @NonNull ResponseCallback callback) {
        retryCount = 0;
        return executeRequest(request, callback);
    }

    @NonNull
    public Call executeRequest(@NonNull final ApiRequest request, @NonNull final ResponseCallback callback) {
        // Counted before enqueueing, so the first attempt sees 1.
        retryCount++;
        return RequestQueue.getInstance().enqueue(request.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // Transport failure: offline gives the generic error text, anything else an
                // onError with no response and no message.
                if (!NetworkUtils.isNetworkConnected()) {
                    callback.onError(null, AppContextHolder.getContext().getString(StringRes.GENERIC_ERROR));
                } else {
                    callback.onError(null, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    int statusCode = response.code();
                    // Every status of 400 or more is reported to the tracker with the request
                    // path, before any retry decision.
                    if (statusCode >= 400) {
                        String url = request.getApiPath();
                        if (userService != null) {
                            userService.reportError(url, statusCode);
                        }
                    }
                    if (statusCode == 503 /* HttpURLConnection.HTTP_UNAVAILABLE */ || statusCode == 504 /* HttpURLConnection.HTTP_GATEWAY_TIMEOUT */) {
                        CrashReporter.INSTANCE.recordException(
                                new Exception(
                                        String.format(
                                                Locale.US,
                                                "%d response code for endpoint %s",
                                                statusCode,
                                                request.getApiPath())));
                        if (userService == null) {
                            parseResponse(response, request, callback);
                            return;
                        }
                        // The pair gives the retry delays in milliseconds (first) and the paths
                        // allowed to retry (second). With delays [1000, 2000] on an allowed path,
                        // attempt 1 retries after 1000 ms and attempt 2 after 2000 ms. Attempt 3
                        // equals size + 1, so the give-up event is recorded and the 503 response
                        // is parsed.
                        Pair<List<Long>, HashSet<String>> pendingEventsInfo = userService.getPendingEvents();
                        List<Long> pendingEventsTimeouts = pendingEventsInfo.first;
                        HashSet<String> safeRetryEndpoints = pendingEventsInfo.second;
                        if (retryCount <= pendingEventsTimeouts.size() &&
                                safeRetryEndpoints.contains(request.getApiPath())) {
                            // The retry goes through executeRequest, not resetAndExecute, so the
                            // count keeps growing; a subclass cancel() removes it while it still
                            // waits on the handler.
                            mainHandler.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            CrashReporter.INSTANCE.recordException(
                                                    new Exception(
                                                            String.format(
                                                                    "Retrying request to %s",
                                                                    request.getApiPath())));
                                            executeRequest(request, callback);
                                        }
                                    },
                                    pendingEventsTimeouts.get(retryCount - 1));
                            // This response is discarded, and parseResponse won't run for it, so
                            // its body is closed here.
                            if (response.body() != null) {
                                response.body().close();
                            }
                            return;
                        }
                        if (retryCount == pendingEventsTimeouts.size() + 1) {
                            CrashReporter.INSTANCE.recordException(
                                    new Exception(
                                            String.format(
                                                    Locale.US,
                                                    "Giving up after %d retries for %s",
                                                    pendingEventsTimeouts.size(),
                                                    request.getApiPath())));
                        }
                    }
                }
                // All other cases end here, including 503/504 without a tracker and 503/504 on
                // paths not allowed to retry.
                parseResponse(response, request, callback);
            }
        }, request.getTimeoutMillis());
    }

    /**
     * Code 2 counts as logout only when the tracker exists and isEnabled; then a LOGOUT_REQUIRED
     * event and a tracking event are sent, and parseResponse skips the callback.
     */
    private boolean isLogoutRequired(ApiResponse response) {
        boolean userLoggedIn = userService != null && userService.isEnabled();
        if (response != null && (response.getCode() == 2) && userLoggedIn) {
            EventBus.getInstance().post(EventBus.BadgeEvent.LOGOUT_REQUIRED, null, null);
            EventLogger.TrackingEvent.IMPRESSION_LOG_OUT_FROM_SERVER.send();
            return true;
        } else {
            return false;
        }
    }

    private boolean handleMfaResponse(
            ApiResponse response,
            @NonNull ApiRequest request,
            @NonNull ResponseCallback callback) {
        try {

            // Needs both code 5 and an mfa_url in data; source_id defaults to 0 before it is
            // mapped to an MfaSource.
            if (response != null && response.getData() != null &&
                    response.getData().has("mfa_url") && response.getCode() == 5) {
                String mfaFlowUrl = response.getData().getString("mfa_url");
                EventBus.MfaSource mfaSource =
                        ValuedEnum.fromValue(
                                EventBus.MfaSource.class,
                                response.getData().optInt("source_id", 0));
                Bundle data = new Bundle();
                String message = response.getMessage();
                data.putString("ExtraMFAUrl", mfaFlowUrl);
                data.putString("ExtraMFAErrorMessage", message);
                data.putSerializable("ExtraMFASource", mfaSource);
                // The request, callback and response travel with the MFA_POPUP event, and
                // returning true tells parseResponse not to call onError.
                EventBus.getInstance().postWithData(
                        EventBus.BadgeEvent.MFA_POPUP,
                        data,
                        request,
                        callback,
                        response,
                        null);
                return true;

            } else {
                // Code 5 without mfa_url is tracked, then handled as an ordinary error.
                if (response != null && response.getCode() == 5) {
                    // log the case where we expect the data to be there and it is not
                    EventLogger.TrackingEvent.IMPRESSION_MFA_MISSING_DATA.send();
                }
                return false;
            }
        } catch (Throwable t) {
            // getString can throw a checked JSONException; rethrow passes it on unchanged without
            // a throws clause, and the throw keyword only satisfies the compiler, since rethrow
            // never returns.
            throw rethrow(t);
        }
    }

    /**
     * Linear scan of the subclass list; a null or empty list means no code is ignored.
     */
    private boolean isIgnoredErrorCode(ApiResponse response) {
        int[] ignoredErrorCodes = getIgnoredErrorCodes();
        if (ignoredErrorCodes != null) {
            for (int i = 0; i < ignoredErrorCodes.length && ignoredErrorCodes.length > 0; i++) {
                if (ignoredErrorCodes[i] == response.getCode()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hook: subclasses return error codes that should reach onResponse as if the call had
     * succeeded.
     */
    protected int[] getIgnoredErrorCodes() {
        return null;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
