/*
 * Network-video splash screen built on Border. It inflates video_splash_fragment and closes when
 * the splash image is tapped, first logging a manual-exit impression with elapsed-time extras. For
 * Recyclable, it forwards image release and restore to the splash image, and skips both until
 * createView has assigned it.
 */
package com.dorrenia.wish.video;

import analytics.EventLogger;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;

import spans.Recyclable;

public class VideoSplashFragment extends Border implements Recyclable {
    /**
     * Null until createView runs, which is why the recycle methods check it.
     */
    protected AutoReleasableImageView splashImage;

    public VideoSplashFragment(@NonNull BaseDialogFragment dialogFragment) {
        super(dialogFragment);
    }

    @Override
    @NonNull
    public VideoMode getVideoMode() {
        return VideoMode.NETWORK_VIDEO;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.video_splash_fragment;
    }

    @Override
    @NonNull
    public View createView() {
        View rootView = super.createView();
        splashImage = rootView.findViewById(R.id.video_splash_image);
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // log the manual exit before closing
                EventLogger.trackEventTypeWithInfo(
                        EventLogger.TrackingEvent.IMPRESSION_VIDEO_SPLASH_MANUAL_EXIT,
                        getTimeElapsedLoggingExtras());

                // Dismissed only after the event is logged, so the elapsed-time extras still
                // describe the open splash.
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void releaseImages() {
        // Does nothing if called before the view is created.
        if (splashImage != null) {
            splashImage.releaseImages();
        }
    }

    @Override
    public void restoreImages() {
        if (splashImage != null) {
            splashImage.restoreImages();
        }
    }
}
