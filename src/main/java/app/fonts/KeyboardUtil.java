/*
 * Shows and hides the soft keyboard through the InputMethodManager from the application context.
 * Hiding needs a window token, taken from a view, an activity's root view or a fragment's view;
 * showing first moves focus to the target view.
 */
package app.fonts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.attrs.AppContextHolder;

public class KeyboardUtil {
    public static void hideKeyboard(View fromView) {
        final InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && fromView != null) {
            try {
                // A view not attached to a window has a null token; any error from the call is
                // swallowed, so hiding is best-effort.
                imm.hideSoftInputFromWindow(fromView.getWindowToken(), 0);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void hideActivityKeyboard(AppCompatActivity activity) {
        final InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity != null) {
            try {
                imm.hideSoftInputFromWindow(
                        activity
                                .getWindow()
                                .getDecorView()
                                .getRootView()
                                .getWindowToken(),
                        0);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void hideFragmentKeyboard(Fragment fragment) {
        if (fragment != null) {
            // A fragment whose view is not created yet, or already destroyed, passes null, which
            // hideKeyboard ignores.
            hideKeyboard(fragment.getView());
        }
    }

    private static void toggleKeyboard(InputMethodManager imm) {
        try {
            // toggleSoftInput flips the keyboard's current state rather than only opening it, so
            // calling this while the keyboard is already up can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Throwable ignored) {
        }
    }

    public static void showKeyboard(View view) {
        // Focus comes first because showSoftInput acts only on the view that currently has input
        // focus; view must not be null, as it is used before any check.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboardOnFocus(@NonNull View view) {
        final InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            // Posting runs the toggle after the focus change has been processed on the view's
            // message queue.
            view.post(() -> KeyboardUtil.toggleKeyboard(imm));
        }
    }
}
