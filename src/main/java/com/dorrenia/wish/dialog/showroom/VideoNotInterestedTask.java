/*
 * Defers building the "not interested" feedback view. The constructor captures eight values, and
 * each invoke() passes them to ShowroomMoreBottomSheet.Companion.createNotInterestedView, so a
 * caller holding it as a Kotlin () -> Unit can run it later, and each call builds the view again.
 */
package com.dorrenia.wish.dialog.showroom;

import android.content.Context;

import com.dorrenia.wish.api.model.VideoNotInterestedSpec;
import com.dorrenia.wish.api.model.WishProductVideoInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoNotInterestedTask implements Function0<Unit> {
    public final Context context;
    public final Map params;
    public final ShowroomMoreBottomSheet actions;
    public final String videoId;
    public final com.dorrenia.wish.api.model.WishProductVideoInfo videoInfo;
    public final String sourceId;
    public final com.dorrenia.wish.api.model.VideoNotInterestedSpec notInterestedSpec;
    /**
     * Handed on to createNotInterestedView unchanged; this class never calls the listener itself.
     */
    public final VideoFeedbackView.DismissListener callback;

    public VideoNotInterestedTask(Context context, Map params, ShowroomMoreBottomSheet actions, String videoId, WishProductVideoInfo videoInfo, String sourceId, VideoNotInterestedSpec notInterestedSpec, VideoFeedbackView.DismissListener callback) {
        this.context = context;
        this.params = params;
        this.actions = actions;
        this.videoId = videoId;
        this.videoInfo = videoInfo;
        this.sourceId = sourceId;
        this.notInterestedSpec = notInterestedSpec;
        this.callback = callback;
    }

    @Override
    public final Unit invoke() {
        // Passes the captured fields in constructor order.
        ShowroomMoreBottomSheet.Companion.createNotInterestedView(context, params, actions, videoId, videoInfo, sourceId, notInterestedSpec, callback);
        // Unit.INSTANCE satisfies the Function0<Unit> contract, and any value the builder returns
        // is dropped.
        return Unit.INSTANCE;
    }
}
