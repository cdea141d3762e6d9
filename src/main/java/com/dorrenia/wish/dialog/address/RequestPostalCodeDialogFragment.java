/*
 * Shows a full-screen dialog that asks for a postal code or for location access. User actions go
 * to an AddressVerificationActions listener, which the host must set. The listener's results come
 * back through showVerificationError, showError and onLoginRequired. Every dismiss path tells the
 * listener that the foreground check was shown. The popup spec, read from the arguments, drives
 * the header image, the dismiss icon and the title.
 */
package com.dorrenia.wish.dialog.address;

import analytics.EventLogger.TrackingEvent;

import databinding.PostalCodeBinding;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.RequestPostalCodePopupSpec;
import com.dorrenia.wish.api.model.WishLoginAction;
import com.dorrenia.wish.api.service.standalone.GetLoginActionService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

public class RequestPostalCodeDialogFragment extends BaseDialogFragment<BaseActivity> implements GetLoginActionService.SuccessCallback, AddressVerificationView {
    private AddressVerificationView.AddressVerificationActions listener;
    private RequestPostalCodePopupSpec popupSpec;
    private PostalCodeBinding binding;

    /**
     * Returns null for a null spec. The spec is stored under "ArgumentPopupSpec" and is read back
     * in createContentView.
     */
    public static RequestPostalCodeDialogFragment newInstance(RequestPostalCodePopupSpec spec) {
        if (spec == null) {
            return null;
        }
        RequestPostalCodeDialogFragment fragment = new RequestPostalCodeDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("ArgumentPopupSpec", spec);
        fragment.setArguments(args);
        return fragment;
    }

    private void onCloseClicked(View view) {
        TrackingEvent.CLICK_DISMISS_REQUEST_POSTAL_CODE.send();
        dismiss();
    }

    private void onLocationClicked(View view) {
        // Without a listener, a tap does nothing: it sends no tracking and shows no spinner.
        if (listener != null) {
            TrackingEvent.CLICK_POSTAL_CODE_SPLASH_ALLOW_LOCATION.send();
            binding.form.setLoading(true);
            listener.checkLocationPermission(null);
        }
    }

    private void onSubmitClicked(View view) {
        if (listener != null) {
            TrackingEvent.CLICK_POSTAL_CODE_SPLASH_SUBMIT_POSTAL_CODE.send();
            Editable text = binding.form.getFieldText();
            // Empty input is ignored without feedback. Loading is shown only when a postal code is
            // actually sent for verification.
            if (!TextUtils.isEmpty(text)) {
                binding.form.setLoading(true);
                listener.verifyPostalCode(text.toString(), false);
            }
        }
    }

    public boolean showHeaderImage() {
        return true;
    }

    /**
     * Always true, so getContentHeight and getContentWidth both resolve to MATCH_PARENT.
     */
    public boolean isFullScreen2() {
        return true;
    }

    public void setListener(AddressVerificationView.AddressVerificationActions listener) {
        this.listener = listener;
    }

    @Override
    protected boolean shouldAdjustResize() {
        return true;
    }

    public boolean isDismissButtonVisible() {
        return true;
    }

    @Override
    public void showVerificationError(String error, boolean isVerificationFailure) {
        // Shows the message inline on the form.
        binding.form.showErrorMessage(error);
    }

    @Override
    public void onLoginRequired(WishLoginAction loginAction) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Both dismiss variants call super first and then notify the listener. A dismiss triggered
        // by onCloseClicked or onLoginRequired therefore also marks the check as shown.
        super.dismiss();
        if (listener != null) {
            listener.markForegroundCheckShown();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (listener != null) {
            listener.markForegroundCheckShown();
        }
    }

    @Override
    public void showError(String message) {
        binding.form.showInfoMessage(message);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceBundle) {
        Bundle args = getArguments();
        // With no arguments, the dialog dismisses itself and returns no content view.
        if (args == null) {
            dismiss();
            return null;
        }
        TrackingEvent.IMPRESSION_REQUEST_POSTAL_CODE.send();
        this.popupSpec = args.getParcelable("ArgumentPopupSpec");
        // The binding is attached to the parent only when a container is supplied.
        binding = PostalCodeBinding.inflate(LayoutInflater.from(getContext()), container, container != null);
        binding.headerImage.setImageUrl(popupSpec.getHeaderImageUrl());
        binding.headerImage.setVisibility(showHeaderImage() ? View.VISIBLE : View.GONE);
        // The light-gray icon is used when the spec asks for a light dismiss button.
        binding.dismissButton.setImageResource(popupSpec.getLightDismissButton() ? R.drawable.x_circle_light_gray : R.drawable.circle_x_row);
        binding.dismissButton.setVisibility(!isDismissButtonVisible() ? View.GONE : View.VISIBLE);
        binding.dismissButton.setOnClickListener(this::onCloseClicked);
        binding.form.setTitle(popupSpec.getTitle());
        binding.form.setLocationButtonOnClickListener(this::onLocationClicked);
        binding.form.setSubmitButtonOnClickListener(this::onSubmitClicked);
        return binding.getRoot();
    }

    @Override
    public int getContentHeight() {
        return isFullScreen2() ? ViewGroup.LayoutParams.MATCH_PARENT : super.getContentHeight();
    }

    @Override
    public int getContentWidth() {
        return isFullScreen2() ? ViewGroup.LayoutParams.MATCH_PARENT : super.getContentWidth();
    }
}
