package app.subtitle;

import com.google.android.exoplayer2.V_2;

public interface TrackLabelProvider {
    /**
     * TrackLabelFormatter substitutes the trackUnknown string instead of returning an empty label.
     */
    String getTrackLabel(V_2 format);
}
