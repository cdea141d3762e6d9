/*
 * Handles the answer to the leave-form confirmation dialog raised by
 * StandaloneShippingInfoServiceFragment. Each outcome is logged as an analytics event, and
 * choosing to leave closes the shipping-info activity with a cancelled result.
 */
package com.dorrenia.wish.activity.cart.shipping;

import analytics.EventLogger;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class LeaveFormListener implements BaseDialogFragment.ResultListener {
    final StandaloneShippingInfoServiceFragment serviceFragment;
    final StandaloneShippingInfoActivity activity;

    LeaveFormListener(StandaloneShippingInfoServiceFragment shippingInfoServiceFragment,
                        StandaloneShippingInfoActivity activity) {
        this.serviceFragment = shippingInfoServiceFragment;
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialog, int which, Bundle result) {
        // Button 1 keeps the user on the form; any other choice leaves it
        if (which == 1) {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_CONTINUE_EDITING);
        } else {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_LEAVE_FORM);
            // The result is set before finish() so the launching screen receives it as cancelled.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialog) {
        // A dismissal only logs an event and leaves the activity open.
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_DISMISS_LEAVE_FORM_DIALOG);
    }
}
