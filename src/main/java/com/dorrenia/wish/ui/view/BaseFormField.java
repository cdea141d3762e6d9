/*
 * Base for labelled form inputs that show error states: a subclass builds its views in initLayout,
 * which the constructor calls, and assigns host, labelView and errorView there. The error methods
 * then set the label colour, show or hide the message, push the hard or soft flag to host and
 * refresh the host view's drawable state so it can redraw. Until those three fields are set, these
 * methods do nothing. The verifier and change listener are only stored here for subclasses to use.
 */
package com.dorrenia.wish.ui.view;

import app.attrs.AttributeIdTable;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public abstract class BaseFormField
        extends FrameLayout {

    protected ErrorableField host;
    protected ThemedTextView labelView;
    protected ThemedTextView errorView;

    protected FormVerifier verifier;
    protected FieldChangeListener changeListener;

    public BaseFormField(@NonNull Context context) {
        this(context, null);
    }

    public BaseFormField(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFormField(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This runs during construction, before any subclass field initializers, so values it
        // assigns to subclass fields that have initializers are overwritten afterwards.
        initLayout(context, attrs);
    }

    public void clearErrorSilently() {
        // The verifier is detached only while setErrored(null) clears the state and is restored
        // afterwards, so the registration survives the clear.
        FormVerifier verifier = this.verifier;
        this.verifier = null;
        setErrored(null);
        this.verifier = verifier;
    }

    protected abstract void initLayout(@NonNull Context context, AttributeSet attrs);

    protected void applyAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }

        // Index 0 is the next-focus id, 1 the label and 2 the text size in pixels, falling back to
        // the default dimension. labelView must already exist, because its size is set without a
        // null check.
        TypedArray array = context.obtainStyledAttributes(attrs, AttributeIdTable.BASE_FORM_FIELD);
        String label = array.getString(1);
        float primaryTextSize = array.getDimension(2, getResources().getDimension(R.dimen.default_primary_text_size));
        setLabel(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize);
        setNextFocusDown(array.getResourceId(0, -1));
        array.recycle();
    }

    public void setNextFocusDown(int nextFocusDownId) {
        // -1 means no id was given, which is the default that applyAttributes passes.
        if (nextFocusDownId != -1 && host != null) {
            host.getFieldView().setNextFocusDownId(nextFocusDownId);
        }
    }

    protected void updateFocusColor(@NonNull View view, boolean hasFocus) {
        // While host is hard-errored the red label is kept, so focus changes don't overwrite it.
        if (labelView == null || host == null || host.getErrored()) {
            return;
        }

        labelView.setTextColor(getResources().getColor(hasFocus ?
                R.color.black : R.color.grey_text));
    }

    public void setEmptyErrored() {
        if (host == null || labelView == null || errorView == null) {
            return;
        }

        // Marks the field errored with a red label but no message text.
        labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        errorView.setVisibility(View.GONE);
        errorView.setText(null);

        host.setErrored(true);
        host.getFieldView().refreshDrawableState();
    }

    public void setErrored(String errorMessage, boolean showErrorIfEmpty) {
        // For example, ("", true) marks the field errored with no message, while ("", false)
        // clears the error.
        if (showErrorIfEmpty) {
            if (TextUtils.isEmpty(errorMessage)) {
                // Treated as an error if empty
                setEmptyErrored();
            } else {
                setErrored(errorMessage);
            }
        } else {
            setErrored(errorMessage);
        }
    }

    public void setErrored(String errorMessage) {
        if (host == null || labelView == null || errorView == null) {
            return;
        }

        boolean hasError = false;

        if (!TextUtils.isEmpty(errorMessage)) {
            hasError = true;
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));

            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorMessage);
        } else {
            errorView.setVisibility(View.GONE);

            // The cleared label returns to the same focus colour that updateFocusColor would
            // choose.
            int textColor = host.getFieldView().hasFocus()
                    ? R.color.black : R.color.grey_text;
            labelView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        }

        host.setErrored(hasError);
        host.getFieldView().refreshDrawableState();
    }

    public void setLabel(String label) {
        // A null label hides the view; an empty string still shows it.
        if (labelView != null && label != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
        } else if (labelView != null) {
            labelView.setVisibility(View.GONE);
        }
    }

    public void setOnTextChangedErrorStateListener(TextChangedErrorStateListener errorStateListener) {
    }

    public void setOnFieldChangedListener(FieldChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnVerifyFormListener(FormVerifier verifier) {
        this.verifier = verifier;
    }

    public interface TextChangedErrorStateListener {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (host != null) {
            // Keeps the inner field's enabled state in step with this container.
            host.getFieldView().setEnabled(enabled);
        }
    }

    public void setSoftErrored(boolean softError) {
        if (host == null || labelView == null || errorView == null) {
            return;
        }

        // For example, false gives black on a focused field and grey on an unfocused one.
        int labelColor = softError ? R.color.brand_orange
                : (host.getFieldView().hasFocus() ? R.color.black : R.color.grey_text);
        labelView.setTextColor(ContextCompat.getColor(getContext(), labelColor));
        errorView.setVisibility(View.GONE);
        errorView.setText(null);

        // The hard error flag is cleared before the soft flag is set. The label turns orange
        // only when softError is true.
        host.setErrored(false);
        host.setSoftErrored(softError);
        host.getFieldView().refreshDrawableState();
    }


    public interface FieldChangeListener<T> {
        void onFieldChanged(@NonNull T field);
    }

    public interface FormVerifier<T> {
        String verify(@NonNull T field);
    }

}
