/*
 * Base for each page of the signup flow. It is a loading view that acts as its own loading
 * manager, reports content at once, and allows neither retry nor refresh. It fills a footer from
 * the page infos in the flow context. Subclasses supply the layout and decide whether back may
 * leave the page.
 */
package com.dorrenia.wish.activity.signup.redesign;

import android.os.Bundle;

import com.dorrenia.wish.api.model.SignupFlowPageInfo;
import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.loading.LoadingPageView;

import java.util.ArrayList;

import spans.Recyclable;

public abstract class SignupFlowPageView extends LoadingPageView implements LoadingPageView.LoadingPageManager, Recyclable {
    protected FullScreenActivity activity;
    protected SignupFlowFragment fragment;

    /**
     * Fetched lazily from the activity's signup flow context and then kept for the life of the
     * view.
     */
    private ArrayList<SignupFlowPageInfo> pageInfos;

    public SignupFlowPageView(FullScreenActivity activity, SignupFlowFragment fragment) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;

        setLoadingPageManager(this);
    }

    // Page infos are indexed by the step's ordinal
    protected void bindPageInfo(SignupFlowFragment.Step step, SignupFlowFooterView footerView) {
        // Stays null while the context is missing, so a later call can still pick up the list.
        if (pageInfos == null && fragment.getActivity2().getSignupFlowContext() != null) {
            pageInfos = fragment.getActivity2().getSignupFlowContext().getPageInfoList();
        }

        // Lookup is by ordinal, so the list must hold at least ordinal plus one entries for the
        // step. For example, a step with ordinal 3 needs four entries, and a shorter non-empty
        // list makes get throw. An empty list leaves the footer untouched.
        if (pageInfos != null && pageInfos.size() > 0) {
            SignupFlowPageInfo pageInfo;

            if (step == SignupFlowFragment.Step.UploadProfilePhoto) {
                pageInfo = pageInfos.get(SignupFlowFragment.Step.UploadProfilePhoto.ordinal());
            } else if (step == SignupFlowFragment.Step.SelectGender) {
                pageInfo = pageInfos.get(SignupFlowFragment.Step.SelectGender.ordinal());
            } else if (step == SignupFlowFragment.Step.RankFilter) {
                pageInfo = pageInfos.get(SignupFlowFragment.Step.RankFilter.ordinal());
            } else if (step == SignupFlowFragment.Step.SelectCategory) {
                pageInfo = pageInfos.get(SignupFlowFragment.Step.SelectCategory.ordinal());
            } else if (step == SignupFlowFragment.Step.BirthdayPicker) {
                pageInfo = pageInfos.get(SignupFlowFragment.Step.BirthdayPicker.ordinal());
            } else {
                return;
            }

            footerView.setup(pageInfo);
        }
    }

    @Override
    public abstract int getLoadingContentLayoutResourceId();

    /** Whether the back button may leave this page. */
    public abstract boolean isBackAllowed();

    public void onLoadingStart() {
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    @Override
    public boolean isRetryEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
    }

    public void onLoadingStop() {
    }

    public void restoreState(Bundle savedState) {
    }
}
