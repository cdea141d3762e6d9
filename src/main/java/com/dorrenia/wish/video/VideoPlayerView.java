/*
 * Shows video from a SimpleExoPlayer on a TextureView inside an aspect-ratio layout inflated from
 * exoplayer_view. A PlayerControlView, a tinted shutter and a circular buffering progress bar sit
 * over it. setPlayer detaches any previous player, binds the texture view, registers the inner
 * PlayerListener, refreshes the controller and placeholder, and may start a Timer that copies the
 * buffered percentage into the progress bar. From then on the listener drives the view: state
 * changes re-evaluate the controller, the first rendered frame hides the placeholder, thumbnail
 * and overlays and stops the timer, and size changes set the aspect ratio and notify the optional
 * ResizeListener.
 */
package com.dorrenia.wish.video;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.video.VideoSize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.util.Timer;
import java.util.TimerTask;

import com.google.android.exoplayer2.Tracks;

import progress.CircleProgressView;

public final class VideoPlayerView extends FrameLayout {
    private final PlayerListener playerListener;
    private final AspectRatioFrameLayout aspectRatioLayout;
    private final View placeholderView;
    private final View thumbnailView;
    private final CircleProgressView progressBar;
    private final View shutterView;
    /**
     * Typed as View so setPlayer can bind either a TextureView or a SurfaceView; the constructor
     * only ever creates a TextureView, or leaves it null.
     */
    private final View textureView;
    private final PlayerControlView playbackControlView;
    /**
     * 1500 ms when a control view exists, 0 otherwise; applied only while playback is running.
     */
    private int controllerShowTimeoutMs;
    /**
     * True exactly when playbackControlView is non-null, so code behind this guard may use the
     * control view without a null check.
     */
    private boolean controllerEnabled;
    private SimpleExoPlayer player;
    private ResizeListener resizeListener;
    /**
     * Null whenever no buffering poll is running. stopProgressTimer, setPlayer and
     * onRenderedFirstFrame each cancel it and set it back to null.
     */
    private Timer progressTimer;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Undoes showOverlays; called once the first frame is rendered.
     */
    private void hideOverlays() {
        shutterView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    private static void applyResizeMode(AspectRatioFrameLayout layout, int resizeMode) {
        layout.setResizeMode(resizeMode);
    }

    /**
     * Never hides the placeholder itself; only the listener's onRenderedFirstFrame() does. It returns early if any
     * index whose getRendererType is C.TRACK_TYPE_VIDEO has a non-null entry, and otherwise makes the placeholder visible.
     */
    private void updatePlaceholder() {
        if (player == null) {
            return;
        }
        // Index i of the selection array and getRendererType(i) refer to the same renderer, so one
        // loop checks each video renderer's selection.
        TrackSelectionArray trackGroups = player.getCurrentTrackSelections();
        for (int i = 0; i < trackGroups.length; i++) {
            if (player.getRendererType(i) != C.TRACK_TYPE_VIDEO) {
                continue;
            }
            if (trackGroups.get(i) != null) {
                // A video track is selected; leave the placeholder as it is.
                return;
            }
        }
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    public void stopProgressTimer() {
        // cancel stops future runs and purge drops the cancelled task. postInvalidate can be
        // called from any thread and redraws the bar at its last progress.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressBar.postInvalidate();
            progressTimer = null;
        }
    }

    public void hideController() {
        if (null != playbackControlView) {
            playbackControlView.hide();
        }
    }

    /**
     * A timeout of 0 pins the controller on screen. STATE_IDLE and STATE_ENDED, or getPlayWhenReady() being false, pin it.
     * Otherwise it auto-hides after controllerShowTimeoutMs.
     */
    public void updateController(boolean mustShow) {
        // Without a control view or a player there is nothing to show.
        if (!controllerEnabled || player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        boolean showForPlayOrEnd =
                playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !player.getPlayWhenReady();
        // This is read before the timeout is changed below. If the controller was pinned while
        // paused and playback then resumes, it is shown again with the 1500 ms timeout, so it
        // hides on its own instead of staying up.
        boolean wasShowingIndefinitely =
                playbackControlView.isVisible() && playbackControlView.getShowTimeoutMs() <= 0;
        playbackControlView.setShowTimeoutMs(showForPlayOrEnd ? 0 : controllerShowTimeoutMs);
        if (mustShow || showForPlayOrEnd || wasShowingIndefinitely) {
            playbackControlView.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!controllerEnabled || player == null) {
            return false;
        }
        // Only ACTION_DOWN is consumed: a tap hides a visible controller or shows a hidden one.
        // Moves and ups fall through as unhandled.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (playbackControlView.isVisible()) {
                playbackControlView.hide();
            } else {
                updateController(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (!controllerEnabled || player == null) {
            return false;
        }
        // Any trackball event shows the controller; it never hides it.
        updateController(true);
        return true;
    }

    public void showController() {
        if (controllerEnabled) {
            updateController(true);
        }
    }

    public void showOverlays() {
        shutterView.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void setPlayer(final SimpleExoPlayer player) {
        // Returning early on the same player keeps the listener from being added twice.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
            // Releases the old player's hold on this view's surface before the new player binds to
            // it.
            this.player.clearVideoSurface();
        }
        this.player = player;
        // controllerEnabled implies the control view exists; a null player here unbinds the
        // controller.
        if (controllerEnabled) {
            playbackControlView.setPlayer(player);
        }

        // The placeholder is shown for every new player and stays up until onRenderedFirstFrame() fires.
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
        if (player != null) {
            // With a null textureView neither branch runs, and the player gets no surface from
            // this view.
            if (textureView instanceof TextureView) {
                player.setVideoTextureView((TextureView) textureView);
            } else if (textureView instanceof SurfaceView) {
                player.setVideoSurfaceView((SurfaceView) textureView);
            }
            player.addListener(playerListener);

            updateController(false);
            updatePlaceholder();

            // Clears any running poll first, so at most one timer updates the bar.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer.purge();
                progressBar.postInvalidate();
                progressTimer = null;
            }
            // Polls every 100 ms, starting at once, and only while getBufferedPercentage() is below 100. TimerTask
            // runs on the timer's own thread, so the update is posted to the progress bar.
            if (player.getBufferedPercentage() < 100) {
                progressTimer = new Timer();
                progressTimer.scheduleAtFixedRate(
                        new TimerTask() {
                            @Override
                            public void run() {
                                progressBar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the field again because the player may have been
                                        // replaced or cleared by the time this runs on the UI
                                        // thread.
                                        if (null != VideoPlayerView.this.player) {
                                            progressBar.setProgress(VideoPlayerView.this.player.getBufferedPercentage());
                                        }
                                    }
                                });
                            }
                        }, 0, 100
                );
            }

        } else {
            // A null player leaves the placeholder visible but hides the controller and stops
            // polling.
            hideController();
            stopProgressTimer();
        }
    }

    public void setResizeListener(ResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public void setResizeMode(int resizeMode) {
        // Throws IllegalStateException if the inflated layout has no aspect-ratio view.
        com.google.android.exoplayer2.util.Assertions.checkState(aspectRatioLayout != null);
        aspectRatioLayout.setResizeMode(resizeMode);
    }

    /**
     * Called by the player listener after the new aspect ratio has already been applied, and only
     * when the aspect-ratio layout exists.
     */
    public interface ResizeListener {
        void onVideoSizeChanged(@NonNull VideoSize videoSize);
    }

    private final class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            // Both state callbacks funnel into the same check, which handles play/pause and
            // idle/ended alike.
            updateController(false);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateController(false);
        }

        @Override
        public void onRenderedFirstFrame() {
            // Everything, including stopping the timer, depends on the placeholder existing;
            // thumbnailView is not null-checked.
            if (placeholderView != null) {
                placeholderView.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.INVISIBLE);
                hideOverlays();

                if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer.purge();
                    progressBar.postInvalidate();
                    progressTimer = null;
                }
            }
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            if (aspectRatioLayout != null) {
                // Pixel aspect ratio corrects non-square pixels: 1920x1080 at 1.0 gives 1.78, and
                // 1440x1080 at 1.333 also gives 1.78. A height of 0 falls back to 1 to avoid
                // dividing by zero.
                float videoAspectRatio = (videoSize.height == 0) ? 1 : (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height;
                aspectRatioLayout.setAspectRatio(videoAspectRatio);
                if (null != resizeListener) {
                    resizeListener.onVideoSizeChanged(videoSize);
                }
            }
        }

        @Override
        public void onTracksChanged(@NonNull Tracks tracks) {
            updatePlaceholder();
        }

    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view, so the findViewById calls below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.exoplayer_view, this);

        playerListener = new PlayerListener();
        // Lets children such as the controller buttons take focus before this view does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        aspectRatioLayout = findViewById(R.id.video_aspect_ratio);
        if (aspectRatioLayout != null) {
            // Fixed-width is the default; setResizeMode or VideoContainerView can change it later.
            applyResizeMode(aspectRatioLayout, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        }
        placeholderView = findViewById(R.id.video_placeholder);
        thumbnailView = findViewById(R.id.video_thumbnail);
        View error = findViewById(R.id.video_error);
        // The error view is hidden once and is not kept; this assumes the layout always contains
        // it.
        error.setVisibility(GONE);

        if (aspectRatioLayout != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 places the video surface beneath any other child of the aspect-ratio layout.
            View videoView = new TextureView(context);
            videoView.setLayoutParams(params);
            aspectRatioLayout.addView(videoView, 0);
            textureView = videoView;
        } else {
            textureView = null;
        }

        View playbackControlViewPlaceHolder = findViewById(R.id.video_control_view);
        if (playbackControlViewPlaceHolder != null) {
            playbackControlView = new PlayerControlView(context);
            // Reuses the placeholder's layout params and child index, so the controller takes
            // exactly its position.
            playbackControlView.setLayoutParams(playbackControlViewPlaceHolder.getLayoutParams());

            // Replace the placeholder view.
            ViewGroup parent = (ViewGroup) playbackControlViewPlaceHolder.getParent();
            int controllerIndex = parent.indexOfChild(playbackControlViewPlaceHolder);
            parent.removeView(playbackControlViewPlaceHolder);
            parent.addView(playbackControlView, controllerIndex);
        } else {
            playbackControlView = null;
        }

        if (playbackControlView == null) {
            controllerShowTimeoutMs = 0;
        } else {
            controllerShowTimeoutMs = 1500;
        }
        controllerEnabled = playbackControlView != null;

        // The controller starts hidden until a player is set or a touch shows it.
        hideController();


        // The shutter and progress bar are added last, so they draw over everything inflated
        // above.
        shutterView = new View(context);
        shutterView.setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.white20));
        shutterView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The view's own attrs are passed through to the progress view.
        progressBar = new CircleProgressView(context, attrs);
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.two_sixty_four),
                getResources().getDimensionPixelSize(R.dimen.two_sixty_four)
        );
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgress(0);

        addView(shutterView);
        addView(progressBar);
    }
}
