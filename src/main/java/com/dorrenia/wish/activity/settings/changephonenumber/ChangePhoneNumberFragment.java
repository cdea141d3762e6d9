package com.dorrenia.wish.activity.settings.changephonenumber;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding.ResetKeyBinding;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;

/**
 * Lets the user change the account's phone number: the button fetches a reset key through
 * ChangePhoneNumberServiceFragment, and the description then tells the user to text that key to
 * the short code from the new phone.
 */
public class ChangePhoneNumberFragment<A extends BaseActivity> extends UiFragment<A> {
    private ResetKeyBinding binding;

    @Override
    protected ViewBinding createBinding() {
        binding = ResetKeyBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initialize() {
        if (binding == null) {
            return;
        }
        binding.descriptionText.setText(R.string.change_phone_number_description);
        binding.resetKeyButton.setText(getString(R.string.get_phone_reset_key));
        // The button ignores clicks while it shows its loading state, so one request runs at a
        // time.
        binding.resetKeyButton.setOnFollowButtonClickListener((button, shouldFollow) -> {
            button.setButtonMode(ToggleLoadingButton.ButtonMode.UnselectedLoading);
            runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ChangePhoneNumberServiceFragment>() {
                @Override
                public void accept(@NonNull BaseActivity activity, @NonNull ChangePhoneNumberServiceFragment serviceFragment) {
                    serviceFragment.requestPhoneNumberChange();
                }
            });
        });
    }

    /** Shows the key and the short code to text it to, and lets the user fetch a new key. */
    public void onResetKeyReceived(@NonNull String resetKey, @NonNull String shortCode) {
        if (binding == null) {
            return;
        }
        binding.resetKeyButton.setButtonMode(ToggleLoadingButton.ButtonMode.Unselected);
        binding.resetKeyButton.setText(getString(R.string.get_phone_reset_key));
        binding.descriptionText.setText(getString(R.string.change_phone_number_reset_key, resetKey, shortCode));
    }

    /** The request failed; the button can be tapped again. */
    public void onResetKeyRequestFailed() {
        if (binding == null) {
            return;
        }
        binding.resetKeyButton.setButtonMode(ToggleLoadingButton.ButtonMode.Unselected);
        binding.resetKeyButton.setText(getString(R.string.get_phone_reset_key));
    }
}
