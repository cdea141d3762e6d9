/*
 * A FrameLayout that shows an ExoPlayer's video beneath a shutter, a colored overlay and a
 * circular progress view that tracks the buffered percentage. The constructor inflates the layout
 * and reads the surface type and resize mode from attributes. It inserts a TextureView or
 * SurfaceView into the aspect-ratio layout, then adds the overlay and the progress view on top.
 * setPlayer detaches the previous player, binds the new one to the surface and starts a Timer that
 * posts the buffered percentage to the progress view every 100 ms. The inner listener resizes to
 * the video's aspect ratio and forwards state changes. On the first rendered frame it hides the
 * shutter and overlay and stops the timer.
 */
package com.dorrenia.wish.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.application.main.WishApplication;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.R;

import java.util.Timer;
import java.util.TimerTask;

import progress.CircleProgressView;

public final class VideoPlayerView2 extends FrameLayout {
    /**
     * The attached player, or null. The posted progress update reads this field when it runs, so
     * it always sees the current player.
     */
    private SimpleExoPlayer player;
    /**
     * Non-null only while polling. Every stop path cancels it and then nulls it, so a later stop
     * is a no-op.
     */
    private Timer progressTimer;
    /**
     * Optional; when set, it receives every playback state change of the attached player.
     */
    private StateChangeListener stateListener;

    private final PlayerListener playerListener;
    private final View videoSurface;
    private final AspectRatioFrameLayout aspectRatioLayout;
    private final View shutterView;
    private final View artworkView;
    private final View overlayView;
    private final CircleProgressView progressBar;

    public VideoPlayerView2(Context context) {
        this(context, (AttributeSet)null);
    }
    public VideoPlayerView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public VideoPlayerView2(Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int playerLayoutId = com.dorrenia.wish.R.layout.video_player_view2;
        // Defaults: type 2 builds a TextureView below, 0 builds no surface, and any other value
        // builds a SurfaceView.
        int surfaceType = 2;
        int resizeMode = 0;
        if (attrs != null) {
            // Reads ExoPlayer's PlayerView attributes, so a layout can use the same attribute
            // names as PlayerView.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);

            try {
                playerLayoutId = a.getResourceId(R.styleable.PlayerView_player_layout_id, com.dorrenia.wish.R.layout.video_player_view2);
                surfaceType = a.getInt(R.styleable.PlayerView_surface_type, 2);
                resizeMode = a.getInt(R.styleable.PlayerView_resize_mode, 0);
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                a.recycle();
            }
        }
        // Inflation must come first, because every findViewById below looks inside the inflated
        // layout.
        LayoutInflater.from(context).inflate(playerLayoutId, this);
        this.playerListener = new PlayerListener();
        this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.aspectRatioLayout = (AspectRatioFrameLayout)this.findViewById(com.dorrenia.wish.R.id.aspect_ratio_layout);
        if (this.aspectRatioLayout != null) {
            applyResizeMode(this.aspectRatioLayout, resizeMode);
        }

        this.shutterView = this.findViewById(com.dorrenia.wish.R.id.shutter_view);
        this.artworkView = this.findViewById(com.dorrenia.wish.R.id.artwork_view);
        // The result is dereferenced without a null check, so the inflated layout must contain
        // this id.
        this.findViewById(com.dorrenia.wish.R.id.video_player_view2_find_view_by_id).setVisibility(GONE);
        // A surface is only built when there is an aspect-ratio layout to hold it and the type is
        // non-zero. Otherwise setPlayer binds no surface.
        if (this.aspectRatioLayout != null && surfaceType != 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.videoSurface = surfaceType == 2?new TextureView(context):new SurfaceView(context);
            this.videoSurface.setLayoutParams(params);
            // Index 0 puts the video beneath every view the layout already holds inside the
            // aspect-ratio frame.
            this.aspectRatioLayout.addView(this.videoSurface, 0);
        } else {
            this.videoSurface = null;
        }

        // The overlay and progress view are added after inflation, so they draw above all inflated
        // content.
        this.overlayView = new View(context);
        this.overlayView.setBackgroundColor(WishApplication.getApplication().getResources().getColor(com.dorrenia.wish.R.color.video_player_view2_background_color));
        this.overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.progressBar = new CircleProgressView(context, attrs);
        // One dimension is used for both width and height, which makes the progress view square
        // and centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.getResources().getDimensionPixelSize(com.dorrenia.wish.R.dimen.video_player_view2_get_dimension_pixel_size), this.getResources().getDimensionPixelSize(com.dorrenia.wish.R.dimen.video_player_view2_get_dimension_pixel_size));
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        // Starts empty until the timer posts its first value.
        progressBar.setProgress(0f);
        this.addView(this.overlayView);
        this.addView(this.progressBar);
    }

    private static void applyResizeMode(AspectRatioFrameLayout layout, int resizeMode) {
        layout.setResizeMode(resizeMode);
    }

    // shows the shutter unless a video renderer has a selected track
    private void showShutterIfNoVideo() {
        // With no player attached, the shutter is left as it is.
        if (this.player == null) {
        } else {
            // Returns at the first index whose renderer type is video and the group is non-null. Otherwise the
            // shutter is made visible. Nothing is hidden here.
            TrackSelectionArray trackGroups = this.player.getCurrentTrackSelections();

            for(int i = 0; i < trackGroups.length; ++i) {
                if (this.player.getRendererType(i) == C.TRACK_TYPE_VIDEO && trackGroups.get(i) != null) {
                    return;
                }
            }

            if (this.shutterView != null) {
                this.shutterView.setVisibility(VISIBLE);
            }
        }
    }

    public SimpleExoPlayer getPlayer() {
        return this.player;
    }

    /**
     * purge drops the cancelled tasks. postInvalidate can be called from any thread and redraws
     * the progress view with its last value.
     */
    public void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressBar.postInvalidate();
            progressTimer = null;
        }
    }

    /**
     * The overlay and progress view are always hidden or shown together.
     */
    public void hideControls() {
        overlayView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    public void showControls() {
        overlayView.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void setPlayer(@Nullable SimpleExoPlayer player) {
        setPlayer(player, null);
    }
    public void setResizeMode(int resizeMode) {
        // Fails the state check when the inflated layout has no aspect-ratio layout.
        Assertions.checkState(this.aspectRatioLayout != null);
        this.aspectRatioLayout.setResizeMode(resizeMode);
    }

    public void setStateChangedListener(StateChangeListener listener) {
        this.stateListener = listener;
    }

    public void setPlayer(@Nullable SimpleExoPlayer newPlayer,
                          @Nullable Player.Listener delegate) {
        // Passing the same player again, including null twice, returns before the delegate or the
        // timer is touched.
        if (this.player == newPlayer) {
            return;
        }

        if (this.player != null) {
            // The old player is unhooked from the listener and the surface, so it neither renders
            // here nor reports into this view.
            this.player.removeListener(this.playerListener);
            this.player.setVideoSurface(null);
        }

        this.player = newPlayer;
        if (this.shutterView != null) {
            // The shutter is shown on every switch, including to null, until the first rendered frame hides it.
            this.shutterView.setVisibility(VISIBLE);
        }

        // A null delegate clears the previous one.
        this.playerListener.setDelegate(delegate);

        if (newPlayer != null) {
            // The setter follows the surface type built in the constructor. When there is no
            // surface, neither setter is called.
            if (this.videoSurface instanceof TextureView) {
                newPlayer.setVideoTextureView((TextureView) this.videoSurface);
            } else if (this.videoSurface instanceof SurfaceView) {
                newPlayer.setVideoSurfaceView((SurfaceView) this.videoSurface);
            }
            newPlayer.addListener(this.playerListener);

            showShutterIfNoVideo();

            // Any timer left from the previous player is cancelled, so at most one timer polls at
            // a time.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer.purge();
                progressBar.postInvalidate();
                progressTimer = null;
            }

            // poll the buffered percentage until it is complete
            if (newPlayer.getBufferedPercentage() < 100) {
                // A new Timer is needed because a cancelled java.util.Timer cannot schedule tasks
                // again.
                progressTimer = new Timer();
                progressTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the view update is
                        // posted to the view's UI thread.
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                // The field is read when the runnable runs, not when it was
                                // posted. Once the player is cleared, pending posts change
                                // nothing.
                                if (player != null) {
                                    // The buffered percentage is an int from 0 to 100; for
                                    // example, 45 is passed as 45f.
                                    progressBar.setProgress(player.getBufferedPercentage());
                                }

                            }
                        });
                    }
                }, 0, 100);
            }
        } else {
            // Detaching to null also stops polling.
            stopProgressTimer();
        }
    }

    /**
     * Forwards playback states to stateListener and track changes to the shutter check. Only video
     * size changes and the first rendered frame reach the optional delegate.
     */
    private final class PlayerListener implements Player.Listener {
        @Nullable
        private Player.Listener delegate;

        private PlayerListener() {
        }

        /**
         * Called on every setPlayer switch. A null delegate means no callbacks are forwarded.
         */
        public void setDelegate(Player.Listener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // The integer is passed through unchanged from the player's state callback.
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }

        @Override
        public void onTracksChanged(@NonNull Tracks tracks) {
            // The shutter check runs again each time the selected tracks change.
            VideoPlayerView2.this.showShutterIfNoVideo();
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            if (VideoPlayerView2.this.aspectRatioLayout != null) {
                // Example: 1440x1080 with pixel ratio 1.333 gives about 1.777, the same as
                // 1920x1080 with ratio 1.0. A height of 0 falls back to 1.0 instead of dividing by
                // zero.
                float videoAspectRatio = videoSize.height == 0?1.0F:(float)videoSize.width * videoSize.pixelWidthHeightRatio / (float)videoSize.height;
                aspectRatioLayout.setAspectRatio(videoAspectRatio);
            }

            if (this.delegate != null) {
                this.delegate.onVideoSizeChanged(videoSize);
            }

        }

        @Override
        public void onRenderedFirstFrame() {
            // Only the shutter is null-checked, so artwork_view must exist whenever shutter_view
            // does.
            if (VideoPlayerView2.this.shutterView != null) {
                VideoPlayerView2.this.shutterView.setVisibility(INVISIBLE);
                VideoPlayerView2.this.artworkView.setVisibility(INVISIBLE);
            }

            // Once video is showing, the overlay and progress view are removed together.
            hideControls();
            // The same stop steps as stopProgressTimer, so buffering updates end once the first
            // frame is drawn.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer.purge();
                progressBar.postInvalidate();
                progressTimer = null;
            }

            if (this.delegate != null) {
                this.delegate.onRenderedFirstFrame();
            }

        }
    }
}
