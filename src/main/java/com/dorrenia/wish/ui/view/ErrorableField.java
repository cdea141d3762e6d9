/*
 * Lets a form wrapper reach the input view and set its hard and soft error flags.
 */
package com.dorrenia.wish.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

public interface ErrorableField {
    @NonNull
    View getFieldView();

    boolean getErrored();

    void setErrored(boolean errored);

    void setSoftErrored(boolean softErrored);
}
