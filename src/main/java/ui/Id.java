package ui;

import com.dorrenia.wish.R;

/** View ids of the 3-D Secure challenge screen (com.aldabex.mobile.ralroren.ChallengeActivity). */
public final class Id {
    public static final int progressBar = R.id.progress_bar;
    public static final int webView = R.id.web_view;
    public static final int toolbar = R.id.toolbar;

    private Id() {
    }
}
