/*
 * Builds a vertical stack of text views from return policy data: an optional bold heading, then
 * one text view per paragraph, all styled from application resources. Nothing is shown until setup
 * is called, and each call appends views to whatever the layout already holds.
 */
package rewards2;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsReturnPolicyInformation;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class ReturnPolicyView extends LinearLayout {

    public ReturnPolicyView(Context context) {
        super(context);
    }

    public ReturnPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReturnPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a non-null info; the title and the paragraph list are each optional and are skipped
     * when null.
     */
    public void setup(WishRewardsReturnPolicyInformation info) {

        this.setOrientation(VERTICAL);

        // Sizes are read as whole pixels and applied with COMPLEX_UNIT_PX below, so they are not
        // scaled a second time.
        Resources res = WishApplication.getApplication().getResources();

        int padding = res.getDimensionPixelSize(R.dimen.eight_padding);
        int topPadding = res.getDimensionPixelSize(R.dimen.sixteen_padding);
        int textMargin = res.getDimensionPixelSize(R.dimen.twelve_padding);

        if (info.getTitle() != null) {
            ThemedTextView titleTextView = new ThemedTextView(this.getContext());
            titleTextView.setPadding(padding, topPadding, padding, 0);

            titleTextView.setText(info.getTitle());
            titleTextView.setTextSize(COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.fourteen_text_size));
            titleTextView.setTypeface(Typeface.BOLD);
            titleTextView.setTextColor(res.getColor(R.color.text_dark_body));

            this.addView(titleTextView);
        }

        if (info.getParagraphs() != null) {
            for (String paragraph : info.getParagraphs()) {
                ThemedTextView paragraphTextView = new ThemedTextView(this.getContext());
                // Each paragraph gets only top padding, so the gap between consecutive paragraphs
                // is the twelve_padding dimension alone.
                paragraphTextView.setPadding(padding, textMargin, padding, 0);
                paragraphTextView.setText(paragraph);
                paragraphTextView.setTextColor(res.getColor(R.color.text_dark_body));
                paragraphTextView.setTextSize(COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.thirteen_text_size));
                this.addView(paragraphTextView);
            }
        }
    }
}
