package com.dorrenia.wish.ui.views.incentives.rewards_dashboard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Tells the user a reward was redeemed: the server's title and description and an OK button,
 * which closes the dialog with a result; a dismiss closes it without one.
 */
public class RedeemableRewardsConfirmationDialogFragment<A extends BaseActivity> extends BaseDialogFragment<A> {
    private static final String ARGUMENT_TITLE = "ArgumentTitle";
    private static final String ARGUMENT_DESCRIPTION = "ArgumentDescription";
    public static final int RESULT_CONFIRMED = 1;

    @NonNull
    public static RedeemableRewardsConfirmationDialogFragment<BaseActivity> newInstance(
            @Nullable String title, @Nullable String description) {
        RedeemableRewardsConfirmationDialogFragment<BaseActivity> fragment = new RedeemableRewardsConfirmationDialogFragment<>();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_TITLE, title);
        bundle.putString(ARGUMENT_DESCRIPTION, description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.sixteen_padding);
        content.setPadding(padding, padding, padding, padding);

        ThemedTextView titleText = new ThemedTextView(inflater.getContext());
        titleText.setText(arguments != null ? arguments.getString(ARGUMENT_TITLE) : null);
        titleText.setGravity(Gravity.CENTER);
        content.addView(titleText);

        ThemedTextView descriptionText = new ThemedTextView(inflater.getContext());
        descriptionText.setText(arguments != null ? arguments.getString(ARGUMENT_DESCRIPTION) : null);
        descriptionText.setGravity(Gravity.CENTER);
        descriptionText.setPadding(0, padding, 0, padding);
        content.addView(descriptionText);

        ThemedButton okButton = new ThemedButton(inflater.getContext());
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWithResultCode(RESULT_CONFIRMED);
            }
        });
        content.addView(okButton);
        return content;
    }
}
