/*
 * Injects an AppConfigManager into a SignInFragment through setValuePropModel. injectMembers takes
 * a value from the provider on each call and passes it to the static method, which can also be
 * used directly.
 */
package tempuser.injection;

import dagger.MembersInjector;

import appconfig2.AppConfigManager;

import com.dorrenia.wish.activity.tempuser.view.SignInFragment;

public final class SignInFragmentMembersInjector implements MembersInjector<SignInFragment> {
    private final javax.inject.Provider<AppConfigManager> appConfigManagerProvider;

    public SignInFragmentMembersInjector(javax.inject.Provider<AppConfigManager> appConfigManagerProvider) {
        this.appConfigManagerProvider = appConfigManagerProvider;
    }

    @Override
    public void injectMembers(SignInFragment instance) {
        injectSignInFragment(instance, appConfigManagerProvider.get());
    }

    public static void injectSignInFragment(SignInFragment instance, AppConfigManager appConfigManager) {
        // The manager is passed on as is, with no null check.
        instance.setValuePropModel(appConfigManager);
    }
}
