package tempuser.injection;

import Vp.b_2;

import appconfig2.AppConfigManager;

import com.dorrenia.wish.activity.tempuser.view.SignInFragment;

public final class SignInFragmentMembersInjector implements b_2<SignInFragment> {
    /**
     * The only injected member: the AppConfigManager is set through setValuePropModel.
     */
    public static void injectSignInFragment(SignInFragment instance, AppConfigManager appConfigManager) {
        instance.setValuePropModel(appConfigManager);
    }
}
