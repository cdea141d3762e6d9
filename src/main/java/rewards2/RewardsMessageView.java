package rewards2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class RewardsMessageView extends LinearLayout {
    public RewardsMessageView(Context context, String title, String message) {
        super(context);
        int padding = WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.standard_padding);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.white));
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_rewards_message, this);
        // These children come from view_rewards_message, inflated directly into this layout.
        ThemedTextView titleTextView = (ThemedTextView) findViewById(R.id.rewards_message_title_view);
        if (title != null) {
            titleTextView.setText(title);
        } else {
            // 8 is View.GONE, so a missing title takes no space.
            titleTextView.setVisibility(8);
        }
        ThemedTextView messageTextView = (ThemedTextView) findViewById(R.id.rewards_message_text_view);
        if (message != null) {
            messageTextView.setText(message);
        } else {
            // 8 is View.GONE, so a missing message takes no space.
            messageTextView.setVisibility(8);
        }
    }
}
