package tempuser.injection;

import dagger.MembersInjector;

import appconfig2.AppConfigManager;

import com.dorrenia.wish.activity.tempuser.view.SignupFragment;

public final class SignupFragmentMembersInjector implements MembersInjector<SignupFragment> {
    /**
     * Static entry point; only the AppConfigManager member is injected.
     */
    public static void injectSignupFragment(SignupFragment instance, AppConfigManager appConfigManager) {
        instance.setAppConfigManager(appConfigManager);
    }
}
