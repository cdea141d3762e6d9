package app.subtitle;

import android.view.View;

public final class CaptionCueLocation {
    public final View view;
    public final int position;
    public final String text;

    @Deprecated
    public CaptionCueLocation(View view, int i) {
        this(view, i, (String) null);
    }

    /**
     * All fields are final. The two-argument form leaves text null, and position is stored without
     * any check.
     */
    @Deprecated
    public CaptionCueLocation(View view, int i, String str) {
        this.view = view;
        this.position = i;
        this.text = str;
    }
}
