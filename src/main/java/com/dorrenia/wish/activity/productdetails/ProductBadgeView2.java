package com.dorrenia.wish.activity.productdetails;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishProductBadge;
import com.dorrenia.wish.ui.text.ThemedTextView;

import drawables.DrawableLoader;
import app.widget.BoldStyleSpan;

/**
 * Text badge with a rounded colored background, a bold title and a condensed icon on the start
 * side, all applied by setupBadge.
 */
public class ProductBadgeView2 extends ThemedTextView {

    public ProductBadgeView2(@NonNull Context context) {
        super(context);
    }

    public ProductBadgeView2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductBadgeView2(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every call replaces the color, size, background, padding, icon and text, so one view can be
     * rebound to another badge.
     */
    public void setupBadge(@NonNull WishProductBadge badge) {
        setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), badge.getBadgeColor()));

        // The dimension is already in pixels, so it is applied as COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131165548));

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(androidx.core.content.ContextCompat.getColor(getContext(), badge.getBackgroundBadgeColor()));
        shape.setCornerRadius(getResources().getDimension(2131165550));
        setBackground(shape);

        SpannableString titleSpannable = new SpannableString(badge.getTitle());
        titleSpannable.setSpan(new BoldStyleSpan(Typeface.BOLD), 0, titleSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int iconWidth = badge.getBadgeIconWidth(getContext());
        int iconHeight = badge.getBadgeIconHeight(getContext());

        int horizontalPadding = getResources().getDimensionPixelSize(2131166627);
        int verticalPadding = getResources().getDimensionPixelSize(2131165693);

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        Drawable drawable = DrawableLoader.getDrawable(getContext(), badge.getCondensedBadgeIcon());
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // here from the badge's icon width and height.
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(2131165549));

        setText(titleSpannable);
    }
}
