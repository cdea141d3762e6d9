package dialogs;

import com.dorrenia.wish.ui.views.buoi.userverification.PhoneInputFragment;

/**
 * Hilt_PhoneInputFragment casts its generated component to this to inject.
 */
public interface PhoneInputInjector {
    void inject(PhoneInputFragment fragment);
}
