/*
 * Injects an AppConfigManager into an AuthenticationBottomSheetFragment through its setValueProps
 * setter. The instance injection pulls a fresh value from the provider each time and delegates to
 * the static method. That static method can also be called directly with an already obtained
 * value.
 */
package tempuser.injection;

import dagger.MembersInjector;

import appconfig2.AppConfigManager;

import com.dorrenia.wish.activity.tempuser.view.AuthenticationBottomSheetFragment;

public final class AuthenticationBottomSheetFragmentMembersInjector implements MembersInjector<AuthenticationBottomSheetFragment> {
    private final javax.inject.Provider<AppConfigManager> appConfigManagerProvider;

    public AuthenticationBottomSheetFragmentMembersInjector(javax.inject.Provider<AppConfigManager> appConfigManagerProvider) {
        this.appConfigManagerProvider = appConfigManagerProvider;
    }

    @Override
    public void injectMembers(AuthenticationBottomSheetFragment instance) {
        // The provider is queried once for each injected fragment.
        injectAuthenticationBottomSheetFragment(instance, appConfigManagerProvider.get());
    }

    /**
     * The value passed as valueProps is an AppConfigManager and goes straight into setValueProps,
     * with no null check here.
     */
    public static void injectAuthenticationBottomSheetFragment(AuthenticationBottomSheetFragment instance, AppConfigManager valueProps) {
        instance.setValueProps(valueProps);
    }
}
