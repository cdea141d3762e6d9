package com.dorrenia.wish.video;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;

import java.util.HashMap;
import java.util.Map;

import analytics.EventLogger;

/**
 * The content of a video popup dialog: it inflates its layout for the dialog, counts the time
 * since it was shown for the logging, and closes the dialog.
 */
public abstract class Border {

    /** Where the popup's video comes from. */
    public enum VideoMode {
        NETWORK_VIDEO
    }

    private final BaseDialogFragment dialogFragment;
    private long shownAtMillis;

    protected Border(@NonNull BaseDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @NonNull
    public abstract VideoMode getVideoMode();

    protected abstract int getLayoutResourceId();

    @NonNull
    public View createView() {
        shownAtMillis = SystemClock.elapsedRealtime();
        EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.IMPRESSION_VIDEO_SPLASH, null);
        return LayoutInflater.from(dialogFragment.requireContext()).inflate(getLayoutResourceId(), null, false);
    }

    /** The milliseconds since the content was shown, as the splash events log them. */
    @NonNull
    protected Map<String, String> getTimeElapsedLoggingExtras() {
        Map<String, String> extras = new HashMap<>();
        extras.put("time_elapsed", String.valueOf(SystemClock.elapsedRealtime() - shownAtMillis));
        return extras;
    }

    public void dismiss() {
        dialogFragment.dismiss();
    }
}
