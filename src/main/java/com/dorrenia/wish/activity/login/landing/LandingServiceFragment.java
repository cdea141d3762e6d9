/*
 * Service-side fragment for the landing screen that owns the logged-out experiments request and
 * hands its outcome to the LandingFragment found under the main-content tag. The service is
 * created in initializeServices and cancelled along with the other requests. On setup completion,
 * a cached deferred deep link is copied forward for logged-out users.
 */
package com.dorrenia.wish.activity.login.landing;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;
import app.device.LoginPreferences;
import app.config.AppConfig;

import com.dorrenia.wish.api.service.standalone.GetLoggedOutExperimentsService;
import com.dorrenia.wish.api_models.common.experiments.GetLoggedOutExperimentsServiceResponseModel;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

public class LandingServiceFragment extends ServiceFragment<LandingActivity> {

    protected GetLoggedOutExperimentsService service;

    @Override
    protected void initializeServices() {
        super.initializeServices();

        this.service = new GetLoggedOutExperimentsService();
    }

    @Override
    protected void cancelAllRequests() {
    	super.cancelAllRequests();

        // Relies on initializeServices having run first; before that the field is still null.
        this.service.cancelAllRequests();
    }

    @Override
    public void onSetupComplete() {
        super.onSetupComplete();

        // Carry a cached deferred deep link over to the slideshow while the user is not logged in.
        String deepLink = LoginPreferences.getString("CachedDeferredDeepLink");
        // With no cached link, or with a logged-in user, the slideshow key is left as it was.
        if (deepLink != null && !AppConfig.getInstance().isLoggedIn()) {
            LoginPreferences.setString("SlideshowAddFbDeepLink", deepLink);
        }
    }
    
    public void loadLoggedOutExperiments(final boolean refresh) {
    	runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, LandingFragment>() {
			@Override
			public void accept(@NonNull BaseActivity activity,
					@NonNull final LandingFragment fragment) {
		    	// refresh is passed straight to the service; a failure's message is dropped and
		    	// the fragment is only told that experiments are unavailable.
		    	service.requestService(refresh, new ApiServiceBase.ParsedSuccessCallback<GetLoggedOutExperimentsServiceResponseModel>() {
					@Override
					public void onSuccess(@NonNull GetLoggedOutExperimentsServiceResponseModel model) {
						fragment.onExperimentsLoaded(model);
					}
				}, new ApiServiceBase.FailureCallback() {
					@Override
					public void onFailure(String message) {
						fragment.onExperimentsUnavailable();
					}
				});
			}
    	}, "FragmentTagMainContent");
    }
}
