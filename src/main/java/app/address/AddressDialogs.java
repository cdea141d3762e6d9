package app.address;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.google.android.ump.UserMessagingPlatform;

import app.startup.LogFacade;

/**
 * Opens the consent SDK's privacy options form, where the user changes the consent that the data
 * control settings follow.
 */
public final class AddressDialogs {
    private AddressDialogs() {
    }

    /** When the form can't be shown, it is logged, and with showError the user is told so. */
    public static void showPrompt(@NonNull Context context, @NonNull Activity activity, @Nullable Boolean showError) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
            if (formError != null) {
                LogFacade.warn("Privacy options form not shown: %s", formError.getMessage());
                if (Boolean.TRUE.equals(showError)) {
                    Toast.makeText(context, R.string.privacy_options_unavailable, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
