package com.dorrenia.wish.activity.signup.redesign;

import com.dorrenia.wish.ui.activities.common.LoadingUiFragment;

/**
 * The signup flow a new user goes through after the first login: one page per step that the
 * server's flow lists (its page infos, in Step order), each a SignupFlowPageView. The flow ends
 * once the profile is updated, and the user goes on to the home screen.
 * No step has a page view in this app yet, so the flow has nothing to show and ends at once.
 */
public class SignupFlowFragment extends LoadingUiFragment<SignupFlowActivity> {

    /** The flow's steps; a step's ordinal is the index of its page info. */
    public enum Step {
        UploadProfilePhoto,
        SelectGender,
        RankFilter,
        SelectCategory,
        BirthdayPicker
    }

    @Override
    protected void initialize() {
        finishFlow();
    }

    /** The signup's profile update went through: the flow is done. */
    public void onProfileUpdated() {
        finishFlow();
    }

    private void finishFlow() {
        withActivity(activity -> activity.finishSignup(false, null));
    }
}
