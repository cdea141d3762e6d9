/*
 * A full-width banner row of fixed height with equal padding on all sides, whose content comes
 * from an inflated binding holding an image and a text. Callers set the icon and title after
 * construction.
 */
package com.dorrenia.wish.activity.productdetails;

import app.binding.DualImageTextBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorrenia.wish.R;

public class DetailSectionBanner extends RelativeLayout {
    private DualImageTextBinding binding;

    public DetailSectionBanner(@NonNull final Context context) {
        this(context, null);
    }

    /**
     * Only the binding's secondary image is set here.
     */
    public void setIcon(final int iconResId) {
        binding.secondaryImage.setImageResource(iconResId);
    }

    public void setTitle(final String title) {
        binding.text.setText(title);
    }
    
    public DetailSectionBanner(@NonNull final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Full width, with a fixed height taken from the dimension resource.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.fourty_eight_dp)));
        final int padding = getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        setPadding(padding, padding, padding, padding);
        // The binding is inflated into this view last, after the layout params and padding are
        // applied; setIcon and setTitle depend on it being assigned here.
        this.binding = DualImageTextBinding.inflate(LayoutInflater.from(getContext()), this);
    }
}
