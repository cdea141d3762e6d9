package com.dorrenia.wish.activity.invitecoupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

import config.AppSession;

/**
 * The invite-coupon card: the session's invite-coupon title, and a close icon that tells the
 * OnDismissListener. prepare builds the views, setup fills them.
 */
public class InviteCouponView extends LinearLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    @Nullable
    private OnDismissListener onDismissListener;
    @Nullable
    private ImageView dismissButton;
    @Nullable
    private ThemedTextView titleText;

    public InviteCouponView(Context context) {
        this(context, null);
    }

    public InviteCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        onDismissListener = listener;
    }

    /** Builds the close icon and the title once; later calls keep the views already there. */
    public void prepare() {
        if (dismissButton != null) {
            return;
        }
        dismissButton = new ImageView(getContext());
        dismissButton.setImageResource(R.drawable.ic_close);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.END;
        addView(dismissButton, iconParams);

        titleText = new ThemedTextView(getContext());
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the invite coupon's title from the session; the close icon shows only when the view
     * can be dismissed.
     */
    public void setup(boolean dismissible) {
        prepare();
        AppSession.InviteCouponSpec spec = AppSession.getInstance().getInviteCouponSpec();
        titleText.setText(spec != null ? spec.getMenuTitle() : null);
        dismissButton.setVisibility(dismissible ? View.VISIBLE : View.GONE);
    }
}
