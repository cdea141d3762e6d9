/*
 * Builds the more-options bottom sheet for a showroom video and swaps its content for a feedback
 * form when an option is chosen. The private constructor makes create the only entry point. create
 * adds one option for each non-null spec, report first and not-interested second. Each option
 * carries a closure that later builds the matching form, replaces the sheet content with it and
 * sends a tracking event with extraInfo. When both specs are null, the list is empty.
 */
package com.dorrenia.wish.dialog.showroom

import analytics.EventLogger.TrackingEvent
import android.content.Context
import com.dorrenia.wish.api.model.ReportVideoSpec
import com.dorrenia.wish.api.model.ShowroomMoreOption
import com.dorrenia.wish.api.model.VideoNotInterestedSpec
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet listing the more options of a showroom video. Selecting an option replaces
 * the list with a feedback view for that option.
 */
class ShowroomMoreBottomSheet private constructor(context: Context) : BottomSheetDialog(context) {
    /**
     * Kept so that create can fill it after construction; it stays the content until an option
     * replaces it.
     */
    private val moreOptionsView: MoreOptionsView = MoreOptionsView(context)

    init {
        setContentView(moreOptionsView)
    }

    companion object {

        /**
         * Creates the sheet with the options available for the given video.
         */
        fun create(
            context: Context,
            productId: String,
            merchantName: String?,
            videoInfo: WishProductVideoInfo,
            reportVideoSpec: ReportVideoSpec?,
            notInterestedSpec: VideoNotInterestedSpec?,
            callback: VideoFeedbackView.DismissListener,
            extraInfo: Map<String, String>
        ): ShowroomMoreBottomSheet {
            val bottomSheet = ShowroomMoreBottomSheet(context)
            val options = mutableListOf<ShowroomMoreOption>()

            reportVideoSpec?.let {
                // The closure captures the sheet being built, so the form opens inside this same
                // dialog.
                options.add(ShowroomMoreOption(it.title, {
                    createReportView(context, extraInfo, bottomSheet, productId, videoInfo, merchantName, it)
                }))
            }

            notInterestedSpec?.let {
                options.add(ShowroomMoreOption(it.title, {
                    createNotInterestedView(
                        context,
                        extraInfo,
                        bottomSheet,
                        productId,
                        videoInfo,
                        merchantName,
                        it,
                        callback
                    )
                }))
            }

            // Runs after both options are added, so the list shows them in that order.
            bottomSheet.moreOptionsView.setup(bottomSheet, options)
            return bottomSheet
        }

        /**
         * Replaces the sheet content with the view for reporting the video.
         */
        fun createReportView(
            context: Context,
            extraInfo: Map<String, String>,
            bottomSheet: ShowroomMoreBottomSheet,
            productId: String,
            videoInfo: WishProductVideoInfo,
            merchantName: String?,
            spec: ReportVideoSpec
        ) {
            val reportView = ReportVideoView(context)
            // Configured before it becomes the content, so the form is complete when it is shown.
            reportView.setup(bottomSheet, productId, videoInfo, merchantName, spec)
            bottomSheet.setContentView(reportView)

            TrackingEvent.CLICK_SHOWROOM_REPORT_VIDEO.sendWithExtras(extraInfo)
        }

        /**
         * Replaces the sheet content with the view for marking the video as not interesting.
         */
        fun createNotInterestedView(
            context: Context,
            extraInfo: Map<String, String>,
            bottomSheet: ShowroomMoreBottomSheet,
            productId: String,
            videoInfo: WishProductVideoInfo,
            merchantName: String?,
            spec: VideoNotInterestedSpec,
            callback: VideoFeedbackView.DismissListener
        ) {
            val notInterestedView = VideoNotInterestedView(context)
            // Only this form receives the caller's DismissListener, and it gets the video's id and
            // merchant id separately rather than the whole info object.
            notInterestedView.setup(bottomSheet, productId, videoInfo.videoId, videoInfo.merchantId, merchantName, spec, callback)
            bottomSheet.setContentView(notInterestedView)

            TrackingEvent.CLICK_SHOWROOM_NOT_INTERESTED.sendWithExtras(extraInfo)
        }
    }
}
