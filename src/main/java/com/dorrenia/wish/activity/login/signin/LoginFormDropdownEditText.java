/*
 * Dropdown text field for the login forms that swaps its background between an error look and a
 * normal look. setError and showNormalState each set the background and the hasError flag
 * together. A text watcher added by every constructor clears the error look once the field holds a
 * value again.
 */
package com.dorrenia.wish.activity.login.signin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import app.fonts.FieldValues;
import com.dorrenia.wish.R;

import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.text.ThemedDropdownEditText;

public class LoginFormDropdownEditText extends ThemedDropdownEditText {
    public LoginFormDropdownEditText(Context context) {
        super(context);

        addTextWatcher();
    }

    public LoginFormDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        addTextWatcher();
    }

    public LoginFormDropdownEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addTextWatcher();
    }

    private void addTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginFormDropdownEditText.onTextEdited(LoginFormDropdownEditText.this);
            }
        });
    }

    /**
     * Package-visible; updateErrorState reads it to decide whether an edit should clear the error
     * look.
     */
    boolean hasError;
    /**
     * Drawable resource ids; the setters only change which drawable the next setError or
     * showNormalState call loads.
     */
    private int errorDrawable = R.drawable.error_drawable;
    private int normalDrawable = R.drawable.normal_drawable;

    static void onTextEdited(LoginFormDropdownEditText fieldView) {
        fieldView.updateErrorState();
    }

    private void updateErrorState() {
        if (hasError) {
            // Example: after setError, typing one character runs this check, and a non-null field
            // value restores the normal background; fields not in error are left alone.
            if (FieldValues.getValue(this) != null) {
                showNormalState();
            }
        }
    }

    public void showNormalState() {
        // The normal resource must be a StateListDrawable and the error one a GradientDrawable, or
        // these casts throw ClassCastException.
        StateListDrawable d = (StateListDrawable) WishApplication.getApplication().getResources().getDrawable(normalDrawable);
        setBackground(d);
        hasError = false;
    }

    public void setError() {
        GradientDrawable gd = (GradientDrawable) WishApplication.getApplication().getResources().getDrawable(errorDrawable);
        setBackground(gd);
        hasError = true;
    }

    public void setErrorDrawable(int errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    public void setNormalDrawable(int normalDrawable) {
        this.normalDrawable = normalDrawable;
    }
}
