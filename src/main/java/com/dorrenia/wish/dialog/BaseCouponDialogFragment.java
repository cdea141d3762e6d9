/*
 * Shows a coupon inside the shared dialog frame. createContentView inflates the coupon layout and
 * caches its views, bindCoupon fills them and wires the copy and use buttons, and subclasses react
 * through three abstract hooks. The view fields stay null until createContentView has run, so
 * bindCoupon, setLeftImage and setRightImage must only be called after that.
 */
package com.dorrenia.wish.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.styling.ToastPresenter;
import app.fonts.ClipboardUtil;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;

public abstract class BaseCouponDialogFragment<A extends BaseActivity> extends BaseDialogFragment<A> {
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;
    private TextView copyButton;
    private TextView useButton;
    private TextView expiryView;
    private TextView codeView;
    private TextView descriptionView;
    private TextView minSpendView;
    private AutoReleasableImageView leftImageView;
    private AutoReleasableImageView rightImageView;

    public void setLeftImage(Drawable drawable) {
        leftImageView.setImageDrawable(drawable);
    }

    public void setRightImage(Drawable drawable) {
        rightImageView.setImageDrawable(drawable);
    }

    public void bindCoupon(String title, String subtitle, String detail, String code, String expiry, String description, String minSpend) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        detailView.setText(detail);
        // Spaces out the characters of the code
        codeView.setText(code.replace("", " ").trim());
        expiryView.setText(expiry);
        descriptionView.setText(description);
        // A null or empty minimum spend hides the row. Otherwise the value is formatted into the
        // min_spend_coupon string.
        if (!TextUtils.isEmpty(minSpend)) {
            minSpendView.setText(getString(R.string.min_spend_coupon, minSpend));
        } else {
            minSpendView.setVisibility(View.GONE);
        }

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                onCopyClicked();
                // Copies the raw code, not the spaced version shown on screen, and uses it as both
                // the clip label and the text.
                ClipboardUtil.copyLabeledText(code, code);
                ToastPresenter.getInstance().showMessage(getBaseActivity(), getString(R.string.coupon_copied));
            }
        });

        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                onUseClicked();
                // dismissFromUser tells the activity about the dismissal before closing, so
                // onDismiss does not send the notification a second time.
                dismissFromUser();
            }
        });

        onCouponBound();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // With a null container this returns the inflated layout itself. With a non-null
        // container, inflate attaches the layout to it and returns the container, and the lookups
        // below search that container.
        View root = inflater.inflate(R.layout.view_dialog_coupon, container);
        titleView = root.findViewById(R.id.coupon_title);
        subtitleView = root.findViewById(R.id.coupon_subtitle);
        detailView = root.findViewById(R.id.coupon_detail);
        codeView = root.findViewById(R.id.coupon_code);
        copyButton = root.findViewById(R.id.copy_coupon_button);
        useButton = root.findViewById(R.id.use_coupon_button);
        expiryView = root.findViewById(R.id.coupon_expiry);
        descriptionView = root.findViewById(R.id.coupon_description);
        minSpendView = root.findViewById(R.id.coupon_min_spend);
        leftImageView = root.findViewById(R.id.coupon_left_image);
        rightImageView = root.findViewById(R.id.coupon_right_image);

        return root;
    }

    /**
     * onCouponBound runs at the end of each bindCoupon call. The other two hooks run before the
     * built-in copy and dismiss actions.
     */
    public abstract void onCouponBound();
    public abstract void onCopyClicked();
    public abstract void onUseClicked();
}
