/*
 * Shows a dialog telling the user that their country cannot be shipped to, with text from a
 * parcelable spec and a flag for the session's country code. newInstance stores the spec in the
 * fragment arguments, and createContentView reads it back, inflates the layout, binds the text and
 * flag, wires the confirm button and logs an impression. Closing the dialog logs a dismiss event,
 * but the confirm button logs a browse event and closes it without the dismiss event.
 */
package com.dorrenia.wish.activity.notshippablecountrypopup;

import analytics.EventLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.device.LocaleFlags;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishNotShippableCountryPopupSpec;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;

import session.UserSession;

public class NotShippableCountryPopupDialogFragment<A extends BaseActivity> extends BaseDialogFragment<A> {
    private TextView titleView;
    private TextView descriptionView;
    private TextView confirmButton;
    private AutoReleasableImageView countryImageView;
    private WishNotShippableCountryPopupSpec spec;

    /**
     * The spec goes into the arguments bundle under the same key that createContentView reads, so
     * it stays with the fragment's arguments rather than only in a field.
     */
    @NonNull
    public static NotShippableCountryPopupDialogFragment<BaseActivity> newInstance(@NonNull WishNotShippableCountryPopupSpec spec) {
        Bundle args = new Bundle();
        args.putParcelable("ArgumentNotShippablePopup", spec);
        
        NotShippableCountryPopupDialogFragment<BaseActivity> fragment = new NotShippableCountryPopupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag follows the country code of the current user session, not anything in the spec.
     */
    private void setCountryImage() {
        int flagId = LocaleFlags.getFlagResourceId(UserSession.getInstance().getCountryCode());
        countryImageView.setImageResource(flagId);
    }

    private void bindText() {
        titleView.setText(spec.getTitle());
        descriptionView.setText(spec.getDescription());
        confirmButton.setText(spec.getConfirmButtonText());
    }

    /**
     * Logs the dismiss-modal event, then lets the base class close the dialog.
     */
    @Override
    public void dismissFromUser() {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_NOT_SHIPPABLE_COUNTRY_DISMISS_MODAL);
        super.dismissFromUser();
    }

    @Override
    @NonNull
    public View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // The spec must be read before bindText runs, since bindText reads it along with the three
        // text views looked up below.
        spec = (WishNotShippableCountryPopupSpec) getArguments().getParcelable("ArgumentNotShippablePopup");
        View rootView = inflater.inflate(R.layout.fragment_notshippablecountry_popup, container);

        titleView = (TextView) rootView.findViewById(R.id.notshippablepopup_title);
        descriptionView = (TextView) rootView.findViewById(R.id.notshippablepopup_description);
        confirmButton = (TextView) rootView.findViewById(R.id.notshippablepopup_confirm_button);
        countryImageView = (AutoReleasableImageView) rootView.findViewById(R.id.notshippablepopup_flag);
        bindText();

        setCountryImage();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_NOT_SHIPPABLE_COUNTRY_BROWSE_BUTTON);
                // Dismiss without logging the dismiss-modal event again.
                NotShippableCountryPopupDialogFragment.super.dismissFromUser();
            }
        });
        // Logged each time the content view is built, after the views are bound and the button is
        // wired.
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_NOT_SHIPPABLE_COUNTRY_MODAL);
        return rootView;
    }

}
