/*
 * Service half of the referral program screen. It owns a ReferralProgramInfoService from
 * initializeServices until releaseServices, where the service is cancelled. fetchProgramInfo looks
 * up the main content ReferralProgramFragment and starts the info request. A spec returned on
 * success goes to renderSpec, and an HTTP error goes to showError.
 */
package com.dorrenia.wish.activity.referralprogram;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishReferralProgramInfoSpec;
import com.dorrenia.wish.api.service.standalone.ReferralProgramInfoService;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import app.api.request.ApiServiceBase;

public class ReferralProgramServiceFragment extends ServiceFragment<ReferralProgramActivity> {
    ReferralProgramInfoService referralService;

    @Override
    protected void initializeServices() {
        super.initializeServices();

        // Created here and cancelled in releaseServices, so fetchProgramInfo relies on running
        // between the two.
        referralService = new ReferralProgramInfoService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();

        referralService.cancel();
    }

    public void fetchProgramInfo() {
        runWithMainContentFragment(new BaseFragment.UiFragmentCallback<ReferralProgramActivity, ReferralProgramFragment>() {
            @Override
            public void accept(@NonNull ReferralProgramActivity activity, @NonNull final ReferralProgramFragment fragment) {
                referralService.fetchReferralProgramInfo(new ReferralProgramInfoService.ReferralProgramInfoCallback() {
                            @Override
                            public void onSuccess(@NonNull WishReferralProgramInfoSpec infoSpec) {
                                fragment.renderSpec(infoSpec);
                            }
                        },
                        new ApiServiceBase.ErrorCallback() {
                            @Override
                            public void onHttpError(String errorMessage, int statusCode) {
                                // Passes null instead of the server message when statusCode is
                                // below 10. For a status of 404, the message is passed through
                                // unchanged.
                                fragment.showError(statusCode < 10 ? null : errorMessage);
                            }
                        });
            }
        });
    }

}
