/*
 * Loads a bitmap from a primary intent, falling back to a second one, by calling
 * IntentExtras.loadBitmap inside an AsyncApiRequest job, then reports the outcome. Unlike the
 * request services alongside it, this task calls its callbacks directly from onResult instead of
 * posting them.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiServiceBase;
import app.api.request.AsyncApiRequest;
import app.fonts.IntentExtras;

import android.content.Intent;
import android.graphics.Bitmap;

public class IntentBitmapTask extends AsyncApiRequest<Void, Bitmap> {
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public void loadIntentBitmap(Intent primary,
                                 Intent fallback,
                                 BitmapCallback callback,
                                 ApiServiceBase.FailureCallback failureCallback) {
        executeAsync(new AsyncWork<Void, Bitmap>() {
            @Override
            public Bitmap compute(Void... params) {
                return IntentExtras.loadBitmap(primary, fallback);
            }

            @Override
            public void onResult(Bitmap result) {
                if (result != null) {
                    if (callback != null) {
                        callback.onBitmapLoaded(result);
                    }
                } else if (failureCallback != null) {
                    // A null bitmap is the only failure signal and carries no message, so the
                    // failure callback receives null.
                    failureCallback.onFailure(null);
                }
            }
        }, new Void[0]);
    }
}
