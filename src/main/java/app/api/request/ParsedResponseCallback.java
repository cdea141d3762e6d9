package app.api.request;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

import app.api.request.ApiServiceBase.FailureCallback;
import app.api.request.ApiServiceBase.ParsedSuccessCallback;
import app.api.request.ApiServiceBase.ResponseCallback;
import app.device.JsonArrays;

import org.json.JSONObject;

/**
 * Wraps around a {@link ResponseCallback} to automatically parse out the
 * data from the response into a given DTO by the parser, then executes the success callback if parse succeeded.
 * Also executes a FailureCallback for error cases. The failure callback is optional,
 * and if not given will do nothing for failure.
 * @param <T> The Class type of the parsed data.
 */
public class ParsedResponseCallback<T> implements ResponseCallback {
    private ParsedSuccessCallback<T> successCallback;
    private FailureCallback failureCallback;
    private JsonArrays.ResponseParser<T, JSONObject> parser;
    private MainThreadPoster executor;

    /**
     * Public constructor with an optional failure callback.
     * @param executor The executor that will run the success and failure callbacks. Must not be null.
     * @param successCallback The callback to execute once the parsing was successful.
     * @param failureCallback Optional. The callback to execute if the request failed.
     * @param parser Lambda that takes raw data and parses a dto out of it.
     */
    public ParsedResponseCallback(@NonNull MainThreadPoster executor,
                                  ParsedSuccessCallback<T> successCallback,
                                  FailureCallback failureCallback,
                                  @NonNull JsonArrays.ResponseParser<T, JSONObject> parser)
    {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        this.parser = parser;
        this.executor = executor;
    }

    /**
     * Without a failureCallback, errors are dropped. message may be null.
     */
    @Override
    public void onError(ApiResponse response, final String message) {
        if (failureCallback != null) {
            executor.postToMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(message);
                        }
                    });
        }
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void onResponse(@NonNull ApiResponse response) {
        if (successCallback != null) {
            // Parsing runs on the calling thread and only delivery is posted. A null result drops
            // the response silently. A parser exception reaches the catch in parseResponse, which
            // then calls onError.
            final T t;
            try {
                t = parser.parseData(response.getData());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (t != null) {
                executor.postToMainThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                successCallback.onSuccess(t);
                            }
                        });
            }
        }
    }
}
