package com.dorrenia.wish.activity.settings.changephonenumber;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;

/**
 * Toggle loading button that changes typeface between states and shows a retrieving label while
 * loading.
 */
public class GetResetKeyButton extends ToggleLoadingButton {

    public GetResetKeyButton(@NonNull Context context) {
        // No attributes are passed, and the base class picks the style.
        super(context, null);
    }

    public GetResetKeyButton(@NonNull Context context, AttributeSet attrs) {
        // A default style of 0 applies no theme style attribute.
        super(context, attrs, 0);
    }

    public GetResetKeyButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set button to regular text & typeface
     * once normal state is established
     */
    @Override
    protected void onSetNormalState() {
        super.onSetNormalState();

        setTypeface(Typeface.NORMAL);
    }

    /**
     * Set button to bolded text & typeface
     * once loading state is established
     */
    @Override
    protected void onSetLoadingState() {
        super.onSetLoadingState();

        setTypeface(Typeface.BOLD);
        // Only the loading state sets the label here. onSetNormalState changes the typeface alone.
        setText(getResources().getString(R.string.retrieving_change_phone_key));
        // Unlike the base button, this one keeps its label shown while loading.
        getButtonText().setVisibility(View.VISIBLE);
    }
}
