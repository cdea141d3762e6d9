/*
 * Declares one method that injects a SignInFragment.
 */
package tempuser.injection;

import com.dorrenia.wish.activity.tempuser.view.SignInFragment;

public interface SignInFragmentInjector {
    void injectSignInFragment(SignInFragment signInFragment);
}
