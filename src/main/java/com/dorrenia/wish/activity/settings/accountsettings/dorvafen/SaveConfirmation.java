/*
 * Builds and shows a two-button dialog asking the user to confirm saving the country change, once
 * it runs against DorvaFenActivity. It keeps the service fragment, the server message and the
 * country code, and hands itself to ConfirmDialogListener, which reads the code and the fragment
 * back when the user confirms.
 */
package com.dorrenia.wish.activity.settings.accountsettings.dorvafen;

import analytics.EventLogger;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import java.util.ArrayList;

class SaveConfirmation implements BaseFragment.ActivityCallback<DorvaFenActivity> {
    final String message;
    final String countryCode;
    final DorvaFenServiceFragment fragment;

    SaveConfirmation(DorvaFenServiceFragment fragment, String message, String countryCode) {
        this.fragment = fragment;
        this.message = message;
        this.countryCode = countryCode;
    }

    @Override
    public void accept(DorvaFenActivity activity) {
        // Id 3 is the result code ConfirmDialogListener acts on; it is the styled primary button
        // with an icon.
        MultiButtonItem item1 = new MultiButtonItem(
                3, fragment.getString(R.string.save_confirmation_get_string_2), R.color.background_resource,
                R.drawable.manage_payments_view_drawable, MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT);
        // Id 4 is a text-only button that ConfirmDialogListener ignores, so choosing it starts no
        // request.
        MultiButtonItem item2 = new MultiButtonItem(
                4, fragment.getString(R.string.save_confirmation_get_string_3), R.color.order_confirmed_detail_item_view_get_color,
                0, MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY);
        ArrayList<MultiButtonItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        // The server's message becomes the subtitle.
        MultiButtonDialogFragment dialog = new MultiButtonDialogFragment.Builder()
                .setTitle(fragment.getString(R.string.save_confirmation_title, fragment.getString(R.string.save_confirmation_get_string)))
                .setSubTitle(message).applyDefaults().setButtons(items).build();
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_UPDATE_PROFILE_REDESIGN_SAVED_CHANGES_CONFIRMATION);
        activity.startDialogForResult(dialog, new ConfirmDialogListener(this));
    }
}
