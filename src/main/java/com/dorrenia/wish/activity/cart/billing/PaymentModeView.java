/*
 * Renders one payment option as either an icon or a text label inside an inflated layout. setup
 * chooses the drawable, scale type or text for the given PaymentMode, then may show a Pix tooltip
 * and labels the image with the mode's constant name. recycle and release are forwarded to the
 * network image view.
 */
package com.dorrenia.wish.activity.cart.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.PaymentMode;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.dialog.WishTooltip;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import app.device.LoginPreferences;
import session.UserSession;
import spans.Recyclable;
import app.login3.UserProfile;

public class PaymentModeView extends FrameLayout implements Recyclable {
    private NetworkImageView imageView;
    private ThemedTextView textView;
    private View rootView;

    public PaymentModeView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        // Because this FrameLayout is passed as the parent, inflate attaches the layout here and
        // returns this view, so the lookups below search this view's children.
        this.rootView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_payment_mode, this);
        this.imageView = (NetworkImageView) this.rootView.findViewById(R.id.payment_mode_view_image);
        this.textView = (ThemedTextView) this.rootView.findViewById(R.id.payment_mode_view_text);
    }

    private void setContentDescription(PaymentMode paymentMode) {
        // The label is the enum constant name; for example, PaymentMode.PayPal reads "PayPal". It
        // is set even when the image is hidden for text modes.
        this.imageView.setContentDescription(paymentMode.name());
    }

    private void setupTooltip(PaymentMode paymentMode) {
        if (paymentMode == PaymentMode.Pix) {
            // The persisted "PixTooltip" count limits the tooltip to two showings: 0 shows it and
            // stores 1, 1 shows it and stores 2, then 2 fails the check.
            int numTimesPixTooltipShown = LoginPreferences.getInt("PixTooltip", 0);
            if (numTimesPixTooltipShown < 2) {
                // getContext() must be a BaseActivity, or this cast throws ClassCastException; the
                // tooltip is anchored to the image view.
                WishTooltip.create(getContext().getString(R.string.pix_tooltip_message), 2).setIcon(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_lightbulb, null)).show((BaseActivity) getContext(), this.imageView);
                LoginPreferences.setInt("PixTooltip", numTimesPixTooltipShown + 1);
            }
        }
    }

    @Override
    public void recycle() {
        NetworkImageView networkImageView = this.imageView;
        if (networkImageView != null) {
            networkImageView.recycle();
        }
    }

    @Override
    public void release() {
        NetworkImageView networkImageView = this.imageView;
        if (networkImageView != null) {
            networkImageView.release();
        }
    }

    public void setup(PaymentMode paymentMode) {
        // With no image, the CreditCard branch falls back to the generic card icon.
        setup(paymentMode, null);
    }

    /**
     * setup uses this for CommerceLoan, AdyenBanking and AchBankTransfer, each with a localized
     * string.
     */
    public void setupTextButton(@NonNull String text) {
        this.textView.setText(text);
        // Only the text label takes up space.
        this.imageView.setVisibility(View.GONE);
        this.textView.setVisibility(View.VISIBLE);
    }

    public void setup(PaymentMode paymentMode, WishImage imageUrl) {
        // Modes are compared by identity. A mode with no branch keeps whatever image was set
        // before, but still passes through the tooltip check and the content description.
        if (paymentMode == PaymentMode.CreditCard) {
            // Only CreditCard uses a remote image; a null imageUrl falls back to the bundled
            // drawable.
            if (imageUrl != null) {
                this.imageView.setImage(imageUrl);
            } else {
                this.imageView.setImageResource(R.drawable.ic_generic_credit_card);
            }
        } else if (paymentMode == PaymentMode.Klarna) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.klarna_logo));
        } else if (paymentMode == PaymentMode.GoogleWallet) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_google_pay_logo));
        } else if (paymentMode == PaymentMode.PayPal) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_paypal_logo));
        } else if (paymentMode == PaymentMode.Boleto) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_boleto_badge));
        } else if (paymentMode == PaymentMode.Pix) {
            this.imageView.setImageResource(R.drawable.ic_pix_badge);
        } else if (paymentMode == PaymentMode.Oxxo) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_oxxo_badge));
        } else if (paymentMode == PaymentMode.Ideal) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ideal_badge));
        } else if (paymentMode == PaymentMode.KlarnaPayInFour) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_in_four));
            // Only pay-in-four, Venmo, Afterpay and Clearpay set FIT_CENTER; the other branches
            // leave the scale type unchanged.
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (paymentMode == PaymentMode.Venmo) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_venmo_logo));
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (paymentMode == PaymentMode.CommerceLoan) {
            setupTextButton(getContext().getString(R.string.commerce_loan));
        } else if (paymentMode == PaymentMode.AdyenBanking) {
            setupTextButton(getContext().getString(R.string.brazil_debit));
        } else if (paymentMode == PaymentMode.AchBankTransfer) {
            setupTextButton(getContext().getString(R.string.ach_bank_transfer));
        } else if (paymentMode == PaymentMode.Afterpay) {
            // The logo depends on the signed-in user's country. "US", matched case-insensitively,
            // gets afterpay_logo; any other code, including null, gets afterpay_cp_logo.
            UserProfile userProfile = UserSession.getInstance().getUser().getValue();
            if ("US".equalsIgnoreCase(userProfile.getCountryCode())) {
                this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.afterpay_logo));
            } else {
                this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.afterpay_cp_logo));
            }
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (paymentMode == PaymentMode.Clearpay) {
            this.imageView.setImageDrawable(getResources().getDrawable(R.drawable.clearpay_logo));
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Runs after the image is chosen, for every mode, though only Pix can trigger the tooltip.
        setupTooltip(paymentMode);
        setContentDescription(paymentMode);
    }
}
