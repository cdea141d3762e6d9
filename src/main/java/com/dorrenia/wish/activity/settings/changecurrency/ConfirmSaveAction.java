/*
 * An activity callback that, when run against the currency activity, builds a save confirmation
 * dialog for a chosen currency and logs an impression event. It then shows the dialog with a
 * SaveConfirmListener that holds this action, so a save tap reaches the service fragment with the
 * stored code.
 */
package com.dorrenia.wish.activity.settings.changecurrency;

import analytics.EventLogger;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

class ConfirmSaveAction implements BaseFragment.ActivityCallback<ChangeCurrencyActivity> {
    final ChangeCurrencyServiceFragment serviceFragment;
    /**
     * Holds the currency name passed by confirmCurrencyChange; it is shown as the dialog subtitle.
     */
    final String message;

    final String currencyCode;

    ConfirmSaveAction(ChangeCurrencyServiceFragment fragment, String message, String currencyCode) {
        this.serviceFragment = fragment;
        this.message = message;
        this.currencyCode = currencyCode;
    }

    @Override
    public void accept(@NonNull ChangeCurrencyActivity activity) {
        // Id 3 must match the check in SaveConfirmListener; if the two differ, tapping save no
        // longer triggers the change.
        final MultiButtonItem save = new MultiButtonItem(
                3,
                serviceFragment.getString(R.string.confirm_save_action_get_string),
                R.color.background_resource,
                R.drawable.change_currency_service_fragment_drawable,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT);
        final MultiButtonItem cancel = new MultiButtonItem(
                4,
                serviceFragment.getString(R.string.confirm_save_action_get_string_2),
                R.color.cart_item_added_style_text_color,
                0,
                MultiButtonItem.IconType.NONE,
                MultiButtonItem.ButtonStyle.TEXT_ONLY);

        // The title is a format string filled with a second resource string. setCancelable is not
        // called here, so the builder's default applies.
        final MultiButtonDialogFragment dialog = new MultiButtonDialogFragment.Builder()
                .setTitle(serviceFragment.getString(R.string.save_confirmation_title, serviceFragment.getString(R.string.save_confirmation_get_string)))
                .setSubTitle(message)
                .hideXButton()
                .setButtons(new ArrayList(Arrays.asList(save, cancel)))
                .build();

        // The impression is logged once on each accept call, just before the dialog is shown.
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_UPDATE_PROFILE_REDESIGN_SAVED_CHANGES_CONFIRMATION);
        activity.showDialog(dialog, new SaveConfirmListener(this));
    }
}
