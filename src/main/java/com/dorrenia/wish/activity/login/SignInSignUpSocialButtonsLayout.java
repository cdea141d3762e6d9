/*
 * Compound row holding a Facebook button, a Google button and a third social view, inflated from
 * one layout into this LinearLayout. Construction inflates the children, reads the item_margin_x
 * dimension as the social view's fixed size, hides the Google button and the social view outside
 * the layout editor when the Google sign-in flag is off, and then sizes the children for the
 * current orientation. Each later setOrientation call repeats that sizing, switching button texts,
 * weights and widths; click listeners are attached from outside through the two setters.
 */
package com.dorrenia.wish.activity.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import payments.PaymentFeatureFlags;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class SignInSignUpSocialButtonsLayout extends LinearLayout {
    private ThemedTextView facebookButton;
    private ThemedTextView googleButton;
    private View socialButton;
    /**
     * Pixel size from item_margin_x: the social view's width in a horizontal row and its height in
     * a vertical column.
     */
    private int buttonSize;

    public SignInSignUpSocialButtonsLayout(@NonNull Context context) {
        this(context, null);
    }

    public SignInSignUpSocialButtonsLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInSignUpSocialButtonsLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Edits the children's existing LayoutParams in place and reapplies them; it returns early if
     * any child or its params is missing, for example when setOrientation runs before initViews
     * has found the children.
     */
    private void updateLayoutForOrientation(int orientation) {
        if (facebookButton == null || googleButton == null || socialButton == null
                || facebookButton.getLayoutParams() == null || googleButton.getLayoutParams() == null
                || socialButton.getLayoutParams() == null) {
            return;
        }

        // The casts require LinearLayout.LayoutParams, since only those carry the weight field
        // used below.
        LayoutParams facebookButtonLayoutParams = (LayoutParams) facebookButton.getLayoutParams();
        LayoutParams googleButtonLayoutParams = (LayoutParams) googleButton.getLayoutParams();
        LayoutParams socialButtonLayoutParams = (LayoutParams) socialButton.getLayoutParams();
        if (orientation == HORIZONTAL) {
            facebookButton.setText(R.string.sign_in_sign_up_social_buttons_layout_text);
            // With Google visible both buttons get width 0 and weight 0.5, splitting the row
            // evenly; with Google gone Facebook takes weight 1.0 and fills the row alone.
            facebookButtonLayoutParams.weight = googleButton.getVisibility() == VISIBLE ? 0.5f : 1.0f;
            facebookButtonLayoutParams.width = 0;

            googleButton.setText(R.string.sign_in_sign_up_social_buttons_layout_text_2);
            // Derived from Facebook's weight so the two always sum to 1.0, giving Google 0.5 or 0.
            googleButtonLayoutParams.weight = 1.0f - facebookButtonLayoutParams.weight;
            googleButtonLayoutParams.width = 0;

            // Beside the weighted buttons the social view keeps a fixed width of buttonSize and
            // fills the row's height.
            socialButtonLayoutParams.width = buttonSize;
            socialButtonLayoutParams.height = LayoutParams.MATCH_PARENT;
        } else {
            // Vertical: weights are zeroed so each button spans the full width, and the social
            // view spans the width with buttonSize as its height.
            facebookButton.setText(R.string.sign_in_sign_up_social_buttons_layout_text_3);
            facebookButtonLayoutParams.weight = 0;
            facebookButtonLayoutParams.width = LayoutParams.MATCH_PARENT;

            googleButton.setText(R.string.sign_in_sign_up_social_buttons_layout_text_4);
            googleButtonLayoutParams.weight = 0;
            googleButtonLayoutParams.width = LayoutParams.MATCH_PARENT;

            socialButtonLayoutParams.width = LayoutParams.MATCH_PARENT;
            socialButtonLayoutParams.height = buttonSize;
        }

        // Setting the params back is what requests a new layout; editing the objects alone would
        // not.
        facebookButton.setLayoutParams(facebookButtonLayoutParams);
        googleButton.setLayoutParams(googleButtonLayoutParams);
        socialButton.setLayoutParams(socialButtonLayoutParams);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.sign_in_sign_up_social_buttons_layout, this, true);
        facebookButton = findViewById(R.id.login_social_buttons_facebook);
        googleButton = findViewById(R.id.login_social_buttons_google);
        socialButton = findViewById(R.id.login_social_buttons_social);
        buttonSize = getContext().getResources().getDimensionPixelSize(R.dimen.item_margin_x);
        // In the layout editor every button stays visible, and the feature flag singleton is not
        // queried there.
        if (!isInEditMode() && !PaymentFeatureFlags.getInstance().isGoogleSignInEnabled()) {
            googleButton.setVisibility(GONE);
            socialButton.setVisibility(GONE);
        }

        // getOrientation reflects any orientation already applied during superclass construction.
        updateLayoutForOrientation(getOrientation());
    }

    /**
     * Does nothing if the Facebook button was not found in the inflated layout; the Google setter
     * behaves the same way.
     */
    public void setFacebookClickListener(OnClickListener clickListener) {
        if (facebookButton != null) {
            facebookButton.setOnClickListener(clickListener);
        }
    }

    public void setGoogleClickListener(OnClickListener clickListener) {
        if (googleButton != null) {
            googleButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Calls super first so LinearLayout arranges children in the new direction, then adjusts their
     * params to match it.
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        updateLayoutForOrientation(orientation);
    }
}
