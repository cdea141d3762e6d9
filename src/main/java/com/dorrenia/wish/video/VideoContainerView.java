/*
 * Wraps a VideoPlayerView, which it creates and adds in its constructor, and sizes that view from
 * a product video's reported aspect ratio. setVideoInfo picks one of three layouts. When the ratio
 * is missing or not positive, it registers itself as the player view's ResizeListener and lays a
 * tinted cover view under the player view's children. The real video size, reported later through
 * onVideoSizeChanged, can then switch portrait video to fixed-height resizing. The remaining
 * methods forward playback, controller and overlay calls to the player view.
 */
package com.dorrenia.wish.video;

import com.google.android.exoplayer2.video.VideoSize;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishProductVideoInfo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.fonts.ScreenUtils;

public class VideoContainerView extends FrameLayout implements VideoPlayerView.ResizeListener {
    private VideoPlayerView videoView;
    private View coverView;

    public VideoContainerView(Context context) {
        this(context, null);
    }

    public VideoContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoPlayerView(context);
        addView(videoView);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        // Square video counts as portrait, so 720x1280 or 1080x1080 both switch to fixed-height.
        // Landscape leaves whatever resize mode was already set.
        if (videoSize.height >= videoSize.width) {
            // video is portrait
            videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        }
    }

    public void stopPlayback() {
        if (null != videoView) {
            videoView.stopProgressTimer();
        }
    }

    public void showControls() {
        videoView.showController();
    }

    public void showOverlays() {
        if (null != videoView) {
            videoView.showOverlays();
        }
    }

    public void setPlayer(SimpleExoPlayer player) {
        videoView.setPlayer(player);
    }

    public void setVideoInfo(WishProductVideoInfo videoInfo, boolean fillCropping) {
        // Uses the full display width, not this view's width, as the base for both the placeholder
        // height and the derived height.
        int maxVideoPixelSize = Resources.getSystem().getDisplayMetrics().widthPixels;
        boolean isVideoPortrait = videoInfo.getAspectRatio() < 1.0f;
        LayoutParams params;
        // The negated comparison also catches NaN, since NaN > 0 is false. Zero, negative and NaN
        // ratios all get a square box the width of the display until the real size arrives.
        if (!(videoInfo.getAspectRatio() > 0)) {
            videoView.setResizeListener(this);
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    maxVideoPixelSize);

            coverView = new View(getContext());
            coverView.setLayoutParams(params);
            coverView.setBackgroundColor(getResources().getColor(R.color.white_16));
            // Index 0 puts the cover beneath every child the player view already holds.
            videoView.addView(coverView, 0);
        } else if (isVideoPortrait && fillCropping) {
            // Both branches fill the height. FIT keeps the whole frame and may leave bars, while
            // ZOOM crops the frame to fill the width.
            if (ScreenUtils.shouldFitPortraitVideo()) {
                params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
                videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } else {
                params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            }
        } else {
            // Show full size playable video.
            int videoContainerHeight = (int) (maxVideoPixelSize / videoInfo.getAspectRatio());
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    videoContainerHeight);
        }
        // Applies to all three branches, so a box narrower or shorter than the parent stays
        // centred.
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
    }
}
