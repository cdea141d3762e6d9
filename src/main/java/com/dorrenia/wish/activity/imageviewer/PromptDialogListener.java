/*
 * Closes the activity's current dialog when the image viewer's prompt dialog returns a result or
 * is dismissed.
 */
package com.dorrenia.wish.activity.imageviewer;

import android.os.Bundle;

import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

class PromptDialogListener implements BaseDialogFragment.DialogCallback {
    final ImageViewerServiceFragment serviceFragment;
    final BaseActivity activity;

    PromptDialogListener(ImageViewerServiceFragment serviceFragment, BaseActivity activity) {
        this.serviceFragment = serviceFragment;
        this.activity = activity;
    }

    /**
     * The result code and data are ignored, so any button only closes the dialog.
     */
    @Override
    public void onResult(BaseDialogFragment fragment, int resultCode, Bundle resultData) {
        activity.dismissCurrentDialog();
    }

    @Override
    public void onDismissed(BaseDialogFragment fragment) {
        activity.dismissCurrentDialog();
    }
}
