/*
 * Shows a product description that collapses to eight lines, with a see-more toggle, when it runs
 * longer. bindDescription sets the text. truncateDescription, the collapsible-section callback,
 * then reads the text's line count, so it needs firstText already laid out with that text. The
 * expanded flag is shared between truncateDescription and the click listener it installs; each tap
 * flips the flag, swaps the label and logs a more or less event.
 */
package com.dorrenia.wish.activity.productdetails;

import app.binding.TwoTextBinding3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.application.main.WishApplication;

import analytics.EventLogger;

public class ProductDescriptionView extends RelativeLayout
        implements CollapsibleContainer.CollapsibleSectionListener {
    private TwoTextBinding3 binding;
    /**
     * True while the full text is shown; set to false each time truncateDescription collapses a
     * long text.
     */
    private boolean expanded;

    public ProductDescriptionView(@NonNull Context context) {
        this(context, null);
    }

    public ProductDescriptionView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = TwoTextBinding3.inflate(LayoutInflater.from(getContext()), this);
    }

    @Override
    public void truncateDescription() {
        // Exactly eight lines is not long: an 8-line text takes the else branch, while a 9-line
        // text gets the toggle.
        if (binding.firstText.getLineCount() > 8) {
            final int maxLines = 8;

            binding.firstText.setMaxLines(maxLines);
            binding.secondText.setText(
                    WishApplication.getApplication()
                            .getString(R.string.description_see_more));
            binding.secondText.setVisibility(View.VISIBLE);
            expanded = false;

            binding.secondText.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // Reads expanded before the flip at the end, so the branch taken
                            // matches what was shown before the tap.
                            if (expanded) {
                                binding.firstText.setMaxLines(maxLines);
                                binding.secondText.setText(
                                        WishApplication.getApplication()
                                                .getString(R.string.description_see_more));
                                EventLogger.logEventType(
                                        EventLogger.TrackingEvent
                                                .CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_LESS);
                            } else {
                                // Integer.MAX_VALUE lifts the line limit so the whole description
                                // shows.
                                binding.firstText.setMaxLines(Integer.MAX_VALUE);
                                binding.secondText.setText(
                                        WishApplication.getApplication()
                                                .getString(R.string.description_see_less));
                                EventLogger.logEventType(
                                        EventLogger.TrackingEvent
                                                .CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_MORE);
                            }
                            expanded = !expanded;
                        }
                    });
        } else {
            binding.firstText.setMaxLines(8);
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            binding.secondText.setVisibility(View.INVISIBLE);
        }
    }

    public void bindDescription(@NonNull WishProduct product) {
        binding.firstText.setText(product.getDescription());
    }
}
