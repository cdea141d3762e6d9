/*
 * Injects an AppConfigManager into a SignupFragment through setAppConfigManager. injectMembers
 * takes a value from the provider on each call and passes it to the static method, which can also
 * be used directly.
 */
package tempuser.injection;

import dagger.MembersInjector;

import appconfig2.AppConfigManager;

import com.dorrenia.wish.activity.tempuser.view.SignupFragment;

public final class SignupFragmentMembersInjector implements MembersInjector<SignupFragment> {
    private final javax.inject.Provider<AppConfigManager> appConfigManagerProvider;

    public SignupFragmentMembersInjector(javax.inject.Provider<AppConfigManager> appConfigManagerProvider) {
        this.appConfigManagerProvider = appConfigManagerProvider;
    }

    @Override
    public void injectMembers(SignupFragment instance) {
        injectSignupFragment(instance, appConfigManagerProvider.get());
    }

    public static void injectSignupFragment(SignupFragment instance, AppConfigManager appConfigManager) {
        // The manager is passed on as is, with no null check.
        instance.setAppConfigManager(appConfigManager);
    }
}
