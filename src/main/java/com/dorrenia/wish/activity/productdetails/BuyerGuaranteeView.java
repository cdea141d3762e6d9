/*
 * Shows a buyer guarantee section: a title, an optional subtitle and a body whose lines each
 * become a separately styled text view, all in one vertical layout. setup is the entry point. It
 * fills the subtitle and body from the info object, makes a tap on the title open the guarantee
 * sheet for that same object, and sends an impression event on each call.
 */
package com.dorrenia.wish.activity.productdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.BuyerGuaranteeInfo;
import com.dorrenia.wish.ui.text.ThemedTextView;

import analytics.EventLogger;
import app.binding.TwoTextBinding;

public class BuyerGuaranteeView extends LinearLayout {
    private TwoTextBinding binding;

    public BuyerGuaranteeView(@NonNull Context context) {
        this(context, null);
    }

    public BuyerGuaranteeView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        // Inflates the two-text layout with this view as parent. setup relies on its subtitleText
        // and titleText, and the body views are inserted after child index 0.
        binding = TwoTextBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void setup(@NonNull final BuyerGuaranteeInfo buyerGuaranteeInfo) {
        // Only null hides the subtitle; an empty string leaves it visible with no text.
        if (buyerGuaranteeInfo.getSectionSubtitle() == null) {
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setText(buyerGuaranteeInfo.getSectionSubtitle());
            binding.subtitleText.setVisibility(View.VISIBLE);
        }

        setBodyText(buyerGuaranteeInfo.getSectionBody());
        binding.titleText.setOnClickListener(view -> showDetails(buyerGuaranteeInfo, view));

        EventLogger.TrackingEvent
                .IMPRESSION_BUYER_GUARANTEE_COLLAPSABLE
                .send();
    }

    private void showDetails(final BuyerGuaranteeInfo buyerGuaranteeInfo, View view) {
        BuyerGuaranteeSheet.show(getContext(), buyerGuaranteeInfo);
    }

    private void setBodyText(String bodyText) {
        if (bodyText == null) {
            return;
        }

        // One text view per line of the body, all but the last spaced from the next
        String[] paragraphs = bodyText.split("\n");
        // split drops trailing empty strings but keeps inner ones, so "A\nB\n" gives two views
        // while "A\n\nB" gives three, the middle one empty.
        for (int j = 0; j < paragraphs.length; j++) {
            ThemedTextView bodyTextView = new ThemedTextView(getContext());
            bodyTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources()
                            .getDimensionPixelOffset(R.dimen.text_size_small));
            bodyTextView.setText(paragraphs[j]);
            bodyTextView.setLineSpacing(0.0f, 1.2f);
            bodyTextView.setTextColor(
                    getResources()
                            .getColor(R.color.gray2));
            // Only non-last lines get explicit params with a bottom margin; the last keeps
            // whatever default params addView supplies.
            if (j < paragraphs.length - 1) {
                LayoutParams lp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp.setMargins(
                        0,
                        0,
                        0,
                        getResources()
                                .getDimensionPixelOffset(R.dimen.feed_tile_progress_text_size));
                bodyTextView.setLayoutParams(lp);
            }
            // Index j + 1 keeps the lines in order right after the first child, so three lines
            // land at indices 1, 2 and 3.
            this.addView(bodyTextView, j + 1);
        }
    }
}
