/*
 * Reports exceptions both to the crash reporter and to the mobile/log-error endpoint. The two
 * static helpers build a string map holding the url or model name, the exception message and its
 * full stack trace. They record the exception with CrashReporter, then send the map through
 * logError on a new LogErrorService instance with no callbacks, so that request's outcome is
 * ignored. logError serializes the map to JSON as a single error parameter and uses
 * postToMainThread to route success or failure to optional callbacks.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api_models.common.parser.JsonExtensionsKt;
import crashreporting.CrashReporter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class LogErrorService extends SingleRequestManager {
    /**
     * Works like reportModelError, except that the map's identifying key is url instead of model.
     */
    public static void reportUrlError(@NonNull String url, @NonNull Exception ex) {
        Map<String, String> data = new HashMap<>();
        data.put("url", url);
        data.put("exception", ex.getMessage());
        data.put("stacktrace", stackTraceToString(ex));
        final CrashReporter reporter = CrashReporter.INSTANCE;
        reporter.recordException(ex);
        new LogErrorService().logError(data, null, null);
    }

    public static void reportModelError(@NonNull String modelName, @NonNull Exception ex) {
        Map<String, String> data = new HashMap<>();
        data.put("model", modelName);
        data.put("exception", ex.getMessage());
        data.put("stacktrace", stackTraceToString(ex));
        final CrashReporter reporter = CrashReporter.INSTANCE;
        reporter.recordException(ex);
        new LogErrorService().logError(data, null, null);
    }

    @NonNull
    private static String stackTraceToString(@NonNull Exception e) {
        // Captures the trace in memory, in the same text printStackTrace would print, by writing
        // through a PrintWriter into a StringWriter.
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    public void logError(
            Map<String, String> data,
            final ApiServiceBase.VoidCallback successCallback,
            final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("mobile/log-error");
        // The whole map is sent as one JSON-encoded value rather than as one parameter per entry.
        request.addParam("error", JsonExtensionsKt.toJson(data));

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Both callbacks are optional, and a null one turns the matching outcome into a
                // no-op; this is how the static helpers fire and forget.
                if (successCallback == null) {
                    return;
                }
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        successCallback.run();
                    }
                });
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }

            @Override
            public void onError(ApiResponse response, final String errorMessage) {
                if (failureCallback == null) {
                    return;
                }
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        failureCallback.onFailure(errorMessage);
                    }
                });
            }
        });
    }
}
