/*
 * A feed header row that shows a subtitle and a spinner-styled, clickable title. Both constructors
 * end in the two-argument one, which inflates the binding, so every setter can use it. setup fills
 * both texts from the tab info, restyles the title and forwards title taps to the listener.
 * setSpinnerText can later replace only the title text.
 */
package com.dorrenia.wish.activity.feed.blue;

import app.binding.ItemHeaderBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.FeedItemView;
import com.dorrenia.wish.api.model.WishBluePickupTabInfo;

public class BluePickupZipcodeHeaderView extends FeedItemView {
    /**
     * Set once by inflateBinding during construction and never reassigned, so it is non-null for
     * the view's whole life.
     */
    private ItemHeaderBinding binding;

    public BluePickupZipcodeHeaderView(@NonNull Context context) {
        this(context, null);
    }

    private void inflateBinding() {
        // Passing this with attachToRoot true adds the inflated layout as a child of this view.
        binding = ItemHeaderBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() { }

    /**
     * Changes only the title text, leaving the background and click listener from setup in place.
     */
    public void setSpinnerText(@NonNull String text) {
        binding.titleText.setText(text);
    }

    public void setup(@NonNull WishBluePickupTabInfo tabInfo, @NonNull final ZipcodeClickListener listener) {
        // Each call to setup replaces the texts and the click listener set by any earlier call.
        binding.subtitleText.setText(tabInfo.getTitle());

        // Setting a background resource resets the padding, so keep the current values.
        final int paddingLeft = binding.titleText.getPaddingStart();
        final int paddingTop = binding.titleText.getPaddingTop();
        final int paddingRight = binding.titleText.getPaddingEnd();
        final int paddingBottom = binding.titleText.getPaddingBottom();

        binding.titleText.setBackgroundResource(R.drawable.selector_header_spinner_bg);
        binding.titleText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        binding.titleText.setText(tabInfo.getSpinnerText());
        // Title taps are forwarded to the listener captured by this call; the view keeps no other
        // reference to it.
        binding.titleText.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(@NonNull View view) {
                        listener.onZipcodeClicked();
                    }
                });
    }

    public interface ZipcodeClickListener {
        void onZipcodeClicked();
    }

    /**
     * Does the real construction; the one-argument constructor delegates here with null
     * attributes.
     */
    public BluePickupZipcodeHeaderView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }
}
