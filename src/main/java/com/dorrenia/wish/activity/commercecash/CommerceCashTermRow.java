package com.dorrenia.wish.activity.commercecash;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCommerceCashTerms;

/** One term of the commerce cash terms page: its number and title, then its text. */
public class CommerceCashTermRow extends LinearLayout {

    private final TextView titleView;
    private final TextView textView;

    public CommerceCashTermRow(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.merchant_text_padding);
        setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(titleView);
        textView = new TextView(context);
        addView(textView);
    }

    /** index counts from 0; the row shows it counting from 1. */
    public void setup(@NonNull WishCommerceCashTerms.Term term, int index) {
        titleView.setText(term.getTitle() != null ? (index + 1) + ". " + term.getTitle() : String.valueOf(index + 1) + ".");
        textView.setText(term.getText());
    }
}
