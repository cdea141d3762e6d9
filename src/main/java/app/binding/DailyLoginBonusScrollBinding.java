/*
 * Binds the daily_login_bonus_scroll layout, a ScrollView root, to typed fields: a title, a frame,
 * seven stamp views, reward and footer texts, and a button label. The two inflate overloads create
 * the view tree from the layout resource and pass it to bind. The one-argument form inflates with
 * no parent and never attaches. bind looks up all twelve children in a fixed order and either
 * returns a binding holding each of them or throws a NullPointerException naming the first missing
 * id. The binding keeps no other state, so each call to bind makes a new, independent object over
 * the same views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.views.incentives.daily_login_bonus.DailyLoginBonusStampView;

/**
 * ViewBinding for the Daily Login Bonus layout that contains seven stamp views.
 */
public final class DailyLoginBonusScrollBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot. It is typed as ScrollView because bind
     * casts the root to that type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ThemedTextView titleText;

    /**
     * The stamps are looked up from rootView by their own ids, not through this container, so the
     * container is bound only as one more required view.
     */
    @NonNull
    public final FrameLayout stampContainer;

    /**
     * stamp1 through stamp7 are separate fields rather than an array; each has its own id and its
     * own null check in bind.
     */
    @NonNull
    public final DailyLoginBonusStampView stamp1;

    @NonNull
    public final DailyLoginBonusStampView stamp2;

    @NonNull
    public final DailyLoginBonusStampView stamp3;

    @NonNull
    public final DailyLoginBonusStampView stamp4;

    @NonNull
    public final DailyLoginBonusStampView stamp5;

    @NonNull
    public final DailyLoginBonusStampView stamp6;

    @NonNull
    public final DailyLoginBonusStampView stamp7;

    @NonNull
    public final ThemedTextView rewardText;

    @NonNull
    public final ThemedTextView footerText;

    @NonNull
    public final ThemedTextView buttonText;

    /**
     * Private, so instances come only from bind, which passes in views it has already checked for
     * null.
     */
    private DailyLoginBonusScrollBinding(
            @NonNull ScrollView rootView,
            @NonNull ThemedTextView titleText,
            @NonNull FrameLayout stampContainer,
            @NonNull DailyLoginBonusStampView stamp1,
            @NonNull DailyLoginBonusStampView stamp2,
            @NonNull DailyLoginBonusStampView stamp3,
            @NonNull DailyLoginBonusStampView stamp4,
            @NonNull DailyLoginBonusStampView stamp5,
            @NonNull DailyLoginBonusStampView stamp6,
            @NonNull DailyLoginBonusStampView stamp7,
            @NonNull ThemedTextView rewardText,
            @NonNull ThemedTextView footerText,
            @NonNull ThemedTextView buttonText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.stampContainer = stampContainer;
        this.stamp1 = stamp1;
        this.stamp2 = stamp2;
        this.stamp3 = stamp3;
        this.stamp4 = stamp4;
        this.stamp5 = stamp5;
        this.stamp6 = stamp6;
        this.stamp7 = stamp7;
        this.rewardText = rewardText;
        this.footerText = footerText;
        this.buttonText = buttonText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DailyLoginBonusScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false means the root gets no layout params from a
        // parent and is never added, so the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DailyLoginBonusScrollBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets layout params come from the parent, while
        // the add step below is left to attachToParent.
        View root = inflater.inflate(R.layout.daily_login_bonus_scroll, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailyLoginBonusScrollBinding bind(@NonNull View rootView) {
        // id is set before each lookup and left unchanged on failure, so the message names the
        // missing view. If titleText is absent, for example, it names the
        // daily_login_bonus_title_text entry.
        int id = R.id.daily_login_bonus_title_text;
        ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.daily_login_bonus_stamp_container;
            FrameLayout stampContainer = ViewBindings.findChildViewById(rootView, id);
            if (stampContainer != null) {
                id = R.id.daily_login_bonus_stamp_1;
                DailyLoginBonusStampView stamp1 = ViewBindings.findChildViewById(rootView, id);
                if (stamp1 != null) {
                    id = R.id.daily_login_bonus_stamp_2;
                    DailyLoginBonusStampView stamp2 = ViewBindings.findChildViewById(rootView, id);
                    if (stamp2 != null) {
                        id = R.id.daily_login_bonus_stamp_3;
                        DailyLoginBonusStampView stamp3 = ViewBindings.findChildViewById(rootView, id);
                        if (stamp3 != null) {
                            id = R.id.daily_login_bonus_stamp_4;
                            DailyLoginBonusStampView stamp4 = ViewBindings.findChildViewById(rootView, id);
                            if (stamp4 != null) {
                                id = R.id.daily_login_bonus_stamp_5;
                                DailyLoginBonusStampView stamp5 = ViewBindings.findChildViewById(rootView, id);
                                if (stamp5 != null) {
                                    id = R.id.daily_login_bonus_stamp_6;
                                    DailyLoginBonusStampView stamp6 = ViewBindings.findChildViewById(rootView, id);
                                    if (stamp6 != null) {
                                        // A miss at any stamp skips all later lookups, so only the
                                        // first absent id is reported even when several are
                                        // missing.
                                        id = R.id.daily_login_bonus_stamp_7;
                                        DailyLoginBonusStampView stamp7 = ViewBindings.findChildViewById(rootView, id);
                                        if (stamp7 != null) {
                                            id = R.id.daily_login_bonus_reward_text;
                                            ThemedTextView rewardText = ViewBindings.findChildViewById(rootView, id);
                                            if (rewardText != null) {
                                                id = R.id.daily_login_bonus_footer_text;
                                                ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                if (footerText != null) {
                                                    id = R.id.daily_login_bonus_button_text;
                                                    ThemedTextView buttonText = ViewBindings.findChildViewById(rootView, id);
                                                    if (buttonText != null) {
                                                        // The ScrollView cast comes last, after every child
                                                        // is found; a root of another type throws
                                                        // ClassCastException here rather than the
                                                        // missing-view error.
                                                        return new DailyLoginBonusScrollBinding(
                                                                (ScrollView) rootView,
                                                                titleText,
                                                                stampContainer,
                                                                stamp1,
                                                                stamp2,
                                                                stamp3,
                                                                stamp4,
                                                                stamp5,
                                                                stamp6,
                                                                stamp7,
                                                                rewardText,
                                                                footerText,
                                                                buttonText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested checks, which happens exactly when one lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception instead of returning means every public field on a returned
        // binding is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
