/*
 * Builds a horizontal row with an optional icon beside text, either for a cart notice or for a
 * cart item warning. Each of the two constructors inflates view_cart_item_warning into this layout
 * and then takes its own binding path. Both paths set iconView and titleView, which releaseImages
 * and restoreImages then use to pass recycling on to the icon.
 */
package com.dorrenia.wish.activity.cart.items;

import app.shared.ui.TextViewState;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.fonts.ColorUtil;
import app.text2.TextViewBindingsKt;
import app.widget.BoldStyleSpan;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.CartItemWarningSpec;
import com.dorrenia.wish.api.model.WishCartNotice;
import com.dorrenia.wish.ui.image.NetworkImageView;

import spans.Recyclable;

public class CartNoticeView extends LinearLayout implements Recyclable {
    private NetworkImageView iconView;
    private TextView titleView;

    public CartNoticeView(@NonNull Context context, @NonNull WishCartNotice notice) {
        super(context);
        bindNotice(notice.getTitle(),
                notice.getMessage(),
                notice.getIconURL(),
                notice.getColor(),
                notice.canTint(),
                false);
    }

    /**
     * Only the CAUTION icon maps to a drawable. A null icon, or any other value, gives 0, which
     * bindWarning turns into a hidden icon.
     */
    public CartNoticeView(@NonNull Context context, @NonNull CartItemWarningSpec spec) {
        super(context);
        int titleIcon = 0;
        if (spec.getTitleIcon() != null) {
            switch (spec.getTitleIcon()) {
                case CAUTION:
                    titleIcon = R.drawable.caution;
                    break;
                default:
                    titleIcon = 0;
            }
        }
        bindWarning(TextViewBindingsKt.toTextViewState(spec.getWarningSpec()), titleIcon);
    }

    private void bindWarning(@NonNull TextViewState message, int iconResId) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cart_item_warning, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);

        iconView = (NetworkImageView) view.findViewById(R.id.cart_item_warning_icon);
        titleView = (TextView) view.findViewById(R.id.cart_item_warning_text);

        // A resource icon is sized to a wish_icon_size square, with six_padding top and right
        // margins so it lines up with the text.
        if (iconResId != 0) {
            MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.wish_icon_size);
            params.height = getResources().getDimensionPixelSize(R.dimen.wish_icon_size);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.six_padding);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.six_padding);
            iconView.setLayoutParams(params);

            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setImageResource(iconResId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

        // Text, and any styling carried by the state, is applied through the shared binding helper
        // rather than by setText.
        TextViewBindingsKt.bindTextView(titleView, message);

    }

    /**
     * The title is bolded and joined to the message. For title "Note" and message "Ships late",
     * the text is "Note: Ships late", with "Note: " bold. With an empty message, only "Note" is
     * shown, with no colon. boldMessage counts only when there is no title, and the notice
     * constructor passes false.
     */
    private void bindNotice(String title, String message, String iconUrl, String color, boolean tintIcon, boolean boldMessage) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cart_item_warning, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        SpannableString sTitle = null;
        if (!TextUtils.isEmpty(title)) {
            String colon = ": ";
            if (TextUtils.isEmpty(message)) {
                colon = "";
            }
            sTitle = new SpannableString(title + colon);
            sTitle.setSpan(new StyleSpan(Typeface.BOLD),
                    0, sTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        CharSequence text = message;
        if (sTitle != null) {
            text = TextUtils.concat(sTitle, message);
        } else if (boldMessage) {
            BoldStyleSpan span = new BoldStyleSpan(Typeface.BOLD);
            SpannableString sMsg = new SpannableString(message);
            sMsg.setSpan(span,
                    0, sMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Copies the bolded message into a plain CharSequence, keeping the span, for setText.
            text = sMsg.subSequence(0, sMsg.length());
        }

        titleView = (TextView) view.findViewById(R.id.cart_item_warning_text);
        titleView.setText(text);

        iconView = (NetworkImageView) view.findViewById(R.id.cart_item_warning_icon);
        // A URL that is empty, or is the literal text "null", hides the icon instead of loading
        // it.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageUrl(iconUrl);
        } else {
            iconView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(color)) {
            // A color string that cannot be parsed falls back to black; an empty one leaves the
            // layout's default text color.
            titleView.setTextColor(ColorUtil.parseColorOrDefault(color, getContext().getResources().getColor(R.color.black)));
        }

        // Tinting paints the icon solid black with SRC_IN. Otherwise any earlier filter is
        // cleared.
        if (tintIcon) {
            iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_IN);
        } else {
            iconView.setColorFilter(null);
        }

        setOrientation(HORIZONTAL);
    }

    @Override
    public void releaseImages() {
        // iconView is set during binding; the null check covers calls made before any binding has
        // run.
        if (iconView != null) {
            iconView.releaseImages();
        }
    }

    @Override
    public void restoreImages() {
        if (iconView != null) {
            iconView.restoreImages();
        }
    }
}
