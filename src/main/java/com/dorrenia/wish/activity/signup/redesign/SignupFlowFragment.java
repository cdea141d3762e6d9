package com.dorrenia.wish.activity.signup.redesign;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.ui.activities.common.LoadingUiFragment;

import signup.SignupInfo;

/**
 * The signup flow a new user goes through after the first login: one page per step that the
 * server's flow lists (its page infos, in Step order), each a SignupFlowPageView. The flow ends
 * once the profile is updated, and the user goes on to the home screen.
 * Of the steps' pages only the gender-and-age one (GenderAgeView) is in this app, and the flow
 * does not show it yet, so the flow has nothing to show and ends at once.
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

    /** The key under which the page of a step (by the step's ordinal) keeps its state. */
    public String getPageBundleKey(int page) {
        return "SavedStatePage" + page;
    }

    /** The state the page of a step saved before the screen was recreated; null for none. */
    @Nullable
    public Bundle getSavedPageBundle(int page) {
        Bundle savedState = getSavedState();
        return savedState != null ? savedState.getBundle(getPageBundleKey(page)) : null;
    }

    /** The page shown was skipped: no step has a page after it, so the flow is done. */
    public void skipPage() {
        finishFlow();
    }

    /** The gender and age range were picked: they are saved with the profile, whose update ends the flow. */
    public void submitGenderAgeRange(@NonNull SignupInfo signupInfo) {
        runWithServiceFragment((SignupFlowActivity activity, SignupFlowServiceFragment serviceFragment) ->
                serviceFragment.signUpSimple(null, null, false, signupInfo));
    }

    /** The signup's profile update went through: the flow is done. */
    public void onProfileUpdated() {
        finishFlow();
    }

    private void finishFlow() {
        withActivity(activity -> activity.finishSignup(false, null));
    }
}
