/*
 * Requests one page of points history from the points-history endpoint, with offset and count as
 * paging parameters. The callback registered through trackRequest parses the event list, the
 * rewards_end flag and next_offset from the response data, then passes them to the listener
 * through postToMainThread. Errors are passed the same way to the optional failure callback.
 */
package app.rewards2;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishPointsHistoryEvent;
import com.dorrenia.wish.api_models.common.ApiResponse;

import java.util.List;

public class PointsHistoryApi extends SingleRequestManager {
    public interface PointsHistoryListener {
        void onPointsHistoryLoaded(@NonNull List<WishPointsHistoryEvent> events,
                                   boolean isEnd,
                                   int nextOffset);
    }

    public void fetchPointsHistory(int offset, int count,
                                   @Nullable PointsHistoryListener listener,
                                   @Nullable ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("redeemable-rewards/points-history");
        request.addParam("offset", offset);
        request.addParam("count", count);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Nullable
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                try {
                    // With no listener the response is dropped before any parsing, so a malformed
                    // payload raises nothing in that case.
                    if (listener == null) {
                        return;
                    }
                    final List<WishPointsHistoryEvent> events = JsonArrays.parseList(response.getData(),
                            "points_history", WishPointsHistoryEvent.PARSER);
                    // Any exception from these reads or from the list parsing above reaches the
                    // catch below.
                    final boolean isEnd = response.getData().getBoolean("rewards_end");
                    final int nextOffset = response.getData().getInt("next_offset");
                    // All three values are read before posting, so the posted Runnable only hands
                    // over values that are already parsed.
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPointsHistoryLoaded(events, isEnd, nextOffset);
                        }
                    });
                } catch (Throwable throwable) {
                    // sneakyThrow throws in every case, so this throw never runs; it only lets the
                    // compiler treat the catch block as exiting.
                    throw sneakyThrow(throwable);
                }
            }

            @Override
            public void onError(ApiResponse response, final String error) {
                // With no failure callback, an error is ignored.
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(error);
                        }
                    });
                }
            }

            // Rethrows checked parsing exceptions without declaring them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original throwable, checked or not,
                // propagates unchanged and the declared RuntimeException is never returned.
                throw (T) thrown;
            }
        });
    }
}
