/*
 * A dialog whose single tappable text opens the system settings page for this app. An optional
 * listener, stored through setDismissListener, is told whenever the dialog is dismissed. Without a
 * listener, dismissal just falls through to the base class.
 */
package com.dorrenia.wish.activity.feed.blue;

import app.binding.LinearTextBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

public class GrantLocationPermissionDialogFragment<A extends BaseActivity> extends BaseDialogFragment<A> {
    /**
     * Optional; stays null unless setDismissListener is called, and a later call replaces the
     * earlier listener.
     */
    private DismissListener dismissListener;

    private void openAppSettings(View v) {
        Intent appSettingsIntent = new Intent();
        appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" scheme URI built from this app's package name points the details screen at
        // this app, not another one.
        appSettingsIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));

        startActivity(appSettingsIntent);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The layout is attached only when a container is supplied; otherwise the unattached root
        // is returned for the base class to place.
        LinearTextBinding binding = LinearTextBinding.inflate(inflater, container, container != null);
        binding.text1.setOnClickListener(v -> openAppSettings(v));
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs before the base dismissal handling.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
