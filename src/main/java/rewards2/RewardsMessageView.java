/*
 * Builds, in code, a padded white vertical panel that shows an optional title above an optional
 * message, each hidden when null. The layout is inflated into the view itself during construction,
 * so the title and message views can be looked up at once.
 */
package rewards2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class RewardsMessageView extends LinearLayout {
    public RewardsMessageView(Context context, String title, String message) {
        super(context);
        // The padding size and background colour come from the application's resources, not from
        // the passed context.
        int padding = WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.standard_padding);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.white));
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_rewards_message, this);
        ThemedTextView titleTextView = (ThemedTextView) findViewById(R.id.rewards_message_title_view);
        if (title != null) {
            titleTextView.setText(title);
        } else {
            // A missing title takes no space.
            titleTextView.setVisibility(View.GONE);
        }
        ThemedTextView messageTextView = (ThemedTextView) findViewById(R.id.rewards_message_text_view);
        if (message != null) {
            messageTextView.setText(message);
        } else {
            // A missing message takes no space.
            messageTextView.setVisibility(View.GONE);
        }
    }
}
