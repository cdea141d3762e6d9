/*
 * Confirms an email change. newInstance stores the new email in the arguments bundle under
 * "ArgNewEmail", and createContentView inflates the layout, shows that email and dismisses through
 * dismissFromUser when OK is tapped. Keeping the value in fragment arguments lets Android restore
 * it when the fragment is recreated.
 */
package com.dorrenia.wish.activity.settings.changeemail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

public class ChangeEmailSuccessDialogFragment<A extends BaseActivity> extends BaseDialogFragment<A> {
    public static ChangeEmailSuccessDialogFragment newInstance(String newEmail) {
        final ChangeEmailSuccessDialogFragment fragment = new ChangeEmailSuccessDialogFragment();

        Bundle args = new Bundle();
        args.putString("ArgNewEmail", newEmail);
        fragment.setArguments(args);

        return fragment;
    }

    private String getNewEmail() {
        // Returns null when no arguments were set; TextView.setText then shows empty text.
        return getArguments() != null ? getArguments().getString("ArgNewEmail") : null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_email_success_dialog_fragment, container, false);

        TextView newEmailText = (TextView) view.findViewById(R.id.change_email_success_text);
        View okButton = view.findViewById(R.id.change_email_success_ok);

        newEmailText.setText(getNewEmail());

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFromUser();
            }
        });

        return view;
    }
}
