/*
 * Themed edit text that swaps its background between an error drawable and a normal drawable.
 * setError installs the error background and sets hasError; a text watcher registered by every
 * constructor then calls updateBackground after each edit, which restores the normal background
 * and clears the flag the first time FieldValues.getTextOrNull yields a non-null value. The two
 * drawable resource ids can be replaced through the setters and are read again each time a
 * background is loaded.
 */
package com.dorrenia.wish.activity.login;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import app.fonts.FieldValues;
import com.dorrenia.wish.R;

import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.text.ThemedEditText;

public class LoginFormEditText extends ThemedEditText {
    /**
     * Resource ids, not loaded drawables; setError casts the error one to GradientDrawable and
     * updateBackground casts the normal one to StateListDrawable, so replacement ids must resolve
     * to those types or a ClassCastException follows.
     */
    int errorDrawable = R.drawable.error_drawable;
    int normalDrawable = R.drawable.normal_drawable;

    /**
     * Set only by setError and cleared only by updateBackground, so edits to a field that never
     * had an error do not reload the background.
     */
    boolean hasError;

    public LoginFormEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public LoginFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public LoginFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTextWatcher();
    }

    /**
     * Each constructor calls this so every instance reacts to edits; only afterTextChanged does
     * any work.
     */
    private void setupTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handleTextChanged(LoginFormEditText.this);
            }
        });
    }

    static void handleTextChanged(LoginFormEditText editText) {
        editText.updateBackground();
    }

    // Restores the normal background once a field marked as erroneous has text again.
    private void updateBackground() {
        if (hasError && FieldValues.getTextOrNull(this) != null) {
            // Loaded through the application's resources on each recovery, using whatever id
            // setNormalDrawable last stored.
            StateListDrawable normalBackground = (StateListDrawable) WishApplication.getApplication().getResources().getDrawable(normalDrawable);
            setBackground(normalBackground);
            hasError = false;
        }
    }

    public void setError() {
        GradientDrawable errorBackground = (GradientDrawable) WishApplication.getApplication().getResources().getDrawable(errorDrawable);
        setBackground(errorBackground);
        hasError = true;
    }

    /**
     * Takes effect on the next setError call; a background already shown is not changed.
     */
    public void setErrorDrawable(int drawable) {
        this.errorDrawable = drawable;
    }

    public void setNormalDrawable(int drawable) {
        this.normalDrawable = drawable;
    }
}
