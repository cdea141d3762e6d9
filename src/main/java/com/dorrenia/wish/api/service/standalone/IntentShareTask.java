/*
 * Prepares shared video content from a pair of intents in a background job and reports back
 * through two callbacks. The job looks for video URIs. With none, it reports false at once;
 * otherwise it processes only the first video, using the temporary file URI extra and the given
 * video config. A PlayerListener turns processing events into callbacks: onPrepared reports false,
 * onCompleted reports true, and onError passes its message to the share callback.
 */
package com.dorrenia.wish.api.service.standalone;

import app.address.VideoPlayers;
import app.api.request.AsyncApiRequest;
import app.fonts.IntentExtras;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public class IntentShareTask extends AsyncApiRequest<Void, Void> {
    public interface BooleanResultCallback {
        void onResult(boolean value);
    }

    public interface ShareSuccessCallback {
        void onSuccess(String message);
    }

    /**
     * Either callback may be null. Events for a null callback are still posted, but do nothing
     * when they run.
     */
    public void shareWithCallbacks(Intent primary,
                                   Intent fallback,
                                   VideoPlayers.VideoConfig videoConfig,
                                   ShareSuccessCallback shareSuccessCallback,
                                   BooleanResultCallback resultCallback) {
        // Every listener event is queued through mainHandler, so callbacks run later rather than
        // inline on the thread that raised the event.
        final VideoPlayers.PlayerListener resultListener = new VideoPlayers.PlayerListener() {
            @Override
            public void onError(@NonNull String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shareSuccessCallback != null) {
                            shareSuccessCallback.onSuccess(message);
                        }
                    }
                });
            }

            @Override
            public void onPrepared() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }
                });
            }

            @Override
            public void onCompleted() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCallback != null) {
                            resultCallback.onResult(true);
                        }
                    }
                });
            }
        };
        executeAsync(new AsyncWork<Void, Void>() {
            @Override
            public Void compute(Void... params) {
                List<Uri> videoUris = IntentExtras.getMediaUris(primary, fallback, "video");
                if (videoUris.isEmpty()) {
                    // Going through the listener instead of calling resultCallback here keeps this
                    // path posted through mainHandler, like every other outcome.
                    resultListener.onPrepared();
                } else {
                    // Video URIs after the first are not processed, and the temporary file URI is
                    // read from the primary intent only.
                    IntentExtras.processVideo(videoUris.get(0), IntentExtras.getExtra(primary, "ExtraTemporaryFileUrl", Uri.class), videoConfig, resultListener);
                }
                return null;
            }

            // There is nothing to deliver here, because every outcome reaches the caller only
            // through resultListener.
            @Override
            public void onResult(Void result) {
                // Do nothing.
            }
        }, new Void[0]);
    }
}
