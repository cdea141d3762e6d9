/*
 * Bottom sheet with an icon, two texts and one button, built through create and chained setters.
 * Both the button and a collapse dismiss it. dismiss is overridden so that, once setNonDismissible
 * has been called, each dismissal also starts the browse activity; without that call, dismissing
 * simply closes the sheet.
 */
package pickup;

import app.binding.ButtonRowBinding2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.browse.BrowseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BrowseRedirectBottomSheet extends BottomSheetDialog {
    private ButtonRowBinding2 binding;
    private boolean redirectToBrowse;

    private BrowseRedirectBottomSheet(@NonNull Context context) {
        super(context);
        setupViews();
    }

    private void openBrowse() {
        getContext().startActivity(new Intent(getContext(), BrowseActivity.class));
    }

    private void setupViews() {
        binding = ButtonRowBinding2.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(@NonNull View v) {
                dismiss();
            }
        });
    }

    @NonNull
    public static BrowseRedirectBottomSheet create(@NonNull Context context) {
        BrowseRedirectBottomSheet sheet = new BrowseRedirectBottomSheet(context);
        // Hooks dismissal to the sheet collapsing, which goes through the overridden dismiss
        // below.
        BottomSheetUtils.attachSwipeDismiss(sheet);
        return sheet;
    }

    @NonNull
    public BrowseRedirectBottomSheet setImage(int drawable) {
        binding.iconImage.setImageResource(drawable);
        return this;
    }

    @NonNull
    public BrowseRedirectBottomSheet setBodyText(@NonNull CharSequence text) {
        // Fills the subtitle view; setSecondaryText fills the title view.
        binding.subtitleText.setText(text);
        return this;
    }

    @Override
    public void dismiss() {
        // The dialog closes before the browse activity is started from its context.
        super.dismiss();
        if (redirectToBrowse) {
            openBrowse();
        }
    }

    @NonNull
    public BrowseRedirectBottomSheet setPrimaryButtonText(@NonNull CharSequence primaryText) {
        binding.actionButton.setText(primaryText);
        return this;
    }

    @NonNull
    public BrowseRedirectBottomSheet setSecondaryText(@NonNull CharSequence text) {
        binding.titleText.setText(text);
        return this;
    }

    /**
     * Blocks back-press and outside-touch cancellation and turns on the redirect, so closing the
     * sheet through the button or a collapse leads to the browse screen.
     */
    @NonNull
    public BrowseRedirectBottomSheet setNonDismissible() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        redirectToBrowse = true;
        return this;
    }
}
