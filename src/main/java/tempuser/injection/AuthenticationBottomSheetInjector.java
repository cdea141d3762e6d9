/*
 * Declares a single injection entry point for an AuthenticationBottomSheetFragment.
 */
package tempuser.injection;

import com.dorrenia.wish.activity.tempuser.view.AuthenticationBottomSheetFragment;

public interface AuthenticationBottomSheetInjector {
    void injectAuthenticationBottomSheetFragment(AuthenticationBottomSheetFragment authenticationBottomSheetFragment);
}
