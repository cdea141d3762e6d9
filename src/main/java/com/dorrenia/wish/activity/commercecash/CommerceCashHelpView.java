package com.dorrenia.wish.activity.commercecash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCommerceCashHelpInfo;

/**
 * The help page: how commerce cash is bought and spent, titled paragraphs from the server, and a
 * row that opens the full terms.
 */
public class CommerceCashHelpView extends CommerceCashPageView {

    @Nullable private WishCommerceCashHelpInfo helpInfo;

    public CommerceCashHelpView(@NonNull Context context) {
        super(context);
    }

    public void setHelpInfo(@Nullable WishCommerceCashHelpInfo helpInfo) {
        this.helpInfo = helpInfo;
        refresh();
    }

    @Override
    public void refresh() {
        if (helpInfo == null || itemsView == null) {
            markLoadingErrored();
            return;
        }
        itemsView.removeAllViews();
        if (helpInfo.getTitle() != null) {
            addText(helpInfo.getTitle(), true);
        }
        for (WishCommerceCashHelpInfo.Item item : helpInfo.getItems()) {
            if (item.getTitle() != null) {
                addText(item.getTitle(), true);
            }
            if (item.getText() != null) {
                addText(item.getText(), false);
            }
        }
        TextView termsRow = addText(getContext().getString(R.string.terms_of_service_acbp), true);
        termsRow.setTextColor(getResources().getColor(R.color.main_primary));
        termsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), CommerceCashTermsActivity.class));
            }
        });
        markLoadingComplete();
    }

    @NonNull
    private TextView addText(@NonNull String text, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        int padding = getResources().getDimensionPixelOffset(R.dimen.merchant_text_padding);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        itemsView.addView(textView);
        return textView;
    }

    @Override
    public void onRetry() {
        if (fragment != null) {
            fragment.loadCommerceCashData();
        }
    }
}
