/*
 * Service half of the return policy screen, owning a ReturnPolicyService between
 * initializeServices and releaseServices. loadContent finds the UI fragment tagged
 * FragmentTagMainContent and requests the policy with the activity's sections to expand. A loaded
 * policy goes to showPolicy and an error to showError.
 */
package com.dorrenia.wish.activity.returnpolicy;

import com.dorrenia.wish.api.model.WishReturnPolicyInfo;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import api.ReturnPolicyService;

public class ReturnPolicyServiceFragment extends ServiceFragment<ReturnPolicyActivity> {
    private ReturnPolicyService policyService;

    private static void onPolicyLoaded(ReturnPolicyFragment fragment, WishReturnPolicyInfo returnPolicyInfo) {
        fragment.showPolicy(returnPolicyInfo);
    }

    private static void onPolicyError(ReturnPolicyFragment fragment, String message) {
        // The message is dropped; the fragment only shows its generic errored state.
        fragment.showError();
    }

    private void loadPolicy(ReturnPolicyActivity activity, ReturnPolicyFragment fragment) {
        // The section list may be null when the launch intent carried no guarantee info, and it is
        // passed on as is.
        policyService.fetchReturnPolicy(activity.getSectionsToExpand(),
                returnPolicyInfo -> {
                    onPolicyLoaded(fragment, returnPolicyInfo);
                },
                message -> {
                    onPolicyError(fragment, message);
                });
    }

    @Override
    protected void initializeServices() {
        super.initializeServices();
        this.policyService = new ReturnPolicyService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        policyService.cancel();
    }

    public void loadContent() {
        runWithUiFragmentByTag((ReturnPolicyActivity activity, ReturnPolicyFragment fragment) -> loadPolicy(activity, fragment), "FragmentTagMainContent");
    }
}
