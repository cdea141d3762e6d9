/*
 * Wraps a deferred request to build the video report view. The constructor captures seven values,
 * and each invoke() hands them to ShowroomMoreBottomSheet.Companion.createReportView, so Kotlin
 * code can hold the task as a () -> Unit.
 */
package com.dorrenia.wish.dialog.showroom;

import android.content.Context;

import com.dorrenia.wish.api.model.ReportVideoSpec;
import com.dorrenia.wish.api.model.WishProductVideoInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReportVideoTask implements Function0<Unit> {
    public final Context context;
    /**
     * Raw Map passed through unchanged; no key or value types are enforced here.
     */
    public final Map params;
    public final ShowroomMoreBottomSheet actions;
    public final String videoId;
    public final com.dorrenia.wish.api.model.WishProductVideoInfo videoInfo;
    public final String sourceId;
    public final ReportVideoSpec reportSpec;

    public ReportVideoTask(Context context, Map params, ShowroomMoreBottomSheet actions, String videoId, WishProductVideoInfo videoInfo, String sourceId, ReportVideoSpec reportSpec) {
        this.context = context;
        this.params = params;
        this.actions = actions;
        this.videoId = videoId;
        this.videoInfo = videoInfo;
        this.sourceId = sourceId;
        this.reportSpec = reportSpec;
    }

    @Override
    public final Unit invoke() {
        // Passes the captured fields in constructor order.
        ShowroomMoreBottomSheet.Companion.createReportView(context, params, actions, videoId, videoInfo, sourceId, reportSpec);
        // Function0<Unit> requires a return value, so Unit.INSTANCE is returned and any result of
        // createReportView is dropped.
        return Unit.INSTANCE;
    }
}
