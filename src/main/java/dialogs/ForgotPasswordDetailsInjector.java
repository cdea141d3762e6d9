package dialogs;

import com.dorrenia.wish.ui.views.buoi.userverification.ForgotPasswordDetailsFragment;

/**
 * Hilt_ForgotPasswordDetailsFragment casts its generated component to this to inject.
 */
public interface ForgotPasswordDetailsInjector {
    void inject(ForgotPasswordDetailsFragment fragment);
}
