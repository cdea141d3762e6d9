package ui;

import com.dorrenia.wish.R;

/** Layouts of the 3-D Secure challenge screen (com.aldabex.mobile.ralroren.ChallengeActivity). */
public final class Layout {
    public static final int activityChallenge = R.layout.activity_challenge;

    private Layout() {
    }
}
