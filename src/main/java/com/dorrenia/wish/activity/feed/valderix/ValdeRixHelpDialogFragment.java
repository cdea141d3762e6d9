/*
 * A two-page help dialog whose buttons switch between page 1 and page 2. Each page shows its own
 * label and the button for the other page, and the subtitle shows the current page out of 2.
 * createContentView looks up the views, wires the close and page buttons and opens on page 1. The
 * click listeners call setLevel and then refreshUi, since setting the level alone does not redraw.
 */
package com.dorrenia.wish.activity.feed.valderix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.BaseDialogFragment;

public class ValdeRixHelpDialogFragment extends BaseDialogFragment {
    private View levelOneLabel;
    private View levelTwoLabel;
    private ImageView closeButton;
    private ImageView levelOneButton;
    private ImageView levelTwoButton;
    private TextView titleText;
    /**
     * The current page; the shown code sets only 1 or 2, and any value other than 1 is drawn as
     * page 2.
     */
    private int level;

    /**
     * Only stores the page; refreshUi must follow to update the views.
     */
    static void setLevel(ValdeRixHelpDialogFragment valdeRixHelpDialogFragment, int level) {
        valdeRixHelpDialogFragment.level = level;
    }

    static void refreshUi(ValdeRixHelpDialogFragment valdeRixHelpDialogFragment) {
        valdeRixHelpDialogFragment.updateViews();
    }

    /**
     * Each page shows its own label and the button for the other page.
     */
    private void updateViews() {
        // Uses every view looked up in createContentView, so it must run only after those lookups.
        if (this.level == 1) {
            this.levelOneButton.setVisibility(View.GONE);
            this.levelTwoButton.setVisibility(View.VISIBLE);
            this.levelOneLabel.setVisibility(View.VISIBLE);
            this.levelTwoLabel.setVisibility(View.GONE);
        } else {
            this.levelOneButton.setVisibility(View.VISIBLE);
            this.levelTwoButton.setVisibility(View.GONE);
            this.levelOneLabel.setVisibility(View.GONE);
            this.levelTwoLabel.setVisibility(View.VISIBLE);
        }
        // The subtitle is formatted with the page and a fixed total of 2: on page 2 both arguments
        // are 2.
        this.titleText.setText(String.format(getContext().getString(R.string.valderix_help_dialog_subtitle), new Object[]{Integer.valueOf(this.level), Integer.valueOf(2)}));
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Not attached here; the root is returned to the caller.
        View root = layoutInflater.inflate(R.layout.fragment_dialog_valderix, viewGroup, false);
        this.closeButton = (ImageView) root.findViewById(R.id.fragment_dialog_valderix_close_button);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon ends the dialog as a user dismissal.
                ValdeRixHelpDialogFragment.this.dismissFromUser();
            }
        });
        this.levelOneLabel = root.findViewById(R.id.fragment_dialog_valderix_level1_label);
        this.levelTwoLabel = root.findViewById(R.id.fragment_dialog_valderix_level2_label);
        this.levelOneButton = (ImageView) root.findViewById(R.id.fragment_dialog_valderix_level1_button);
        this.levelOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValdeRixHelpDialogFragment.setLevel(ValdeRixHelpDialogFragment.this, 1);
                ValdeRixHelpDialogFragment.refreshUi(ValdeRixHelpDialogFragment.this);
            }
        });
        this.levelTwoButton = (ImageView) root.findViewById(R.id.fragment_dialog_valderix_level2_button);
        this.levelTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValdeRixHelpDialogFragment.setLevel(ValdeRixHelpDialogFragment.this, 2);
                ValdeRixHelpDialogFragment.refreshUi(ValdeRixHelpDialogFragment.this);
            }
        });
        this.titleText = (TextView) root.findViewById(R.id.fragment_dialog_valderix_title);
        // Each new content view starts on page 1, whatever page was shown before.
        this.level = 1;
        updateViews();
        return root;
    }
}
