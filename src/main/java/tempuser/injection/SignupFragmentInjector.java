/*
 * Declares one method that injects a SignupFragment.
 */
package tempuser.injection;

import com.dorrenia.wish.activity.tempuser.view.SignupFragment;

public interface SignupFragmentInjector {
    void injectSignupFragment(SignupFragment signupFragment);
}
