/*
 * Base for settings form pages: a loading page whose layout holds a submit button and a scroll
 * view, into which a subclass's own form layout is inflated. setupViews wires the button to
 * onSubmit and sets its starting enabled state from isSubmitEnabled. It then inflates
 * getFormLayoutResourceId into the scroll view and passes the result to onFormInflated. Subclasses
 * change the button later through setSubmitEnabled. The header is shown, the toolbar is not, and
 * reload does nothing.
 */
package com.dorrenia.wish.activity.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.LoadingUiFragment;
import com.dorrenia.wish.ui.loading.LoadingPageView;

public abstract class SettingsFormFragment<A extends BaseActivity> extends LoadingUiFragment<A> {
    /**
     * Assigned in setupViews; it is null before that, which setSubmitEnabled tolerates by doing
     * nothing.
     */
    protected Button submitButton;

    protected abstract int getFormLayoutResourceId();
    protected abstract void onFormInflated(@NonNull View formView);
    protected abstract void onSubmit();

    /**
     * Starting state of the submit button; false unless a subclass overrides it, so forms begin
     * with submit disabled.
     */
    protected boolean isSubmitEnabled() {
        return false;
    }

    protected final void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    /** The activity that shows the form. */
    protected A getFormActivity() {
        return getBaseActivity();
    }

    @Override
    public void onDetach() {
        onDetachHook();
        super.onDetach();
    }

    /** Runs when the form leaves its activity. */
    public void onDetachHook() {
    }

    /** The page that holds the form. */
    protected LoadingPageView getFormContainer() {
        return getLoadingPageView();
    }

    @Override
    public void onReload() {
    }

    @Override
    public boolean isHeaderVisible() {
        return true;
    }

    @Override
    public boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public void setupViews(@NonNull View rootView) {
        submitButton = rootView.findViewById(R.id.settings_form_fragment_submit_button);
        setSubmitEnabled(isSubmitEnabled());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // With a non-null parent, LayoutInflater attaches the form to the scroll view and
            // returns that parent, so onFormInflated receives the scroll view rather than the
            // form's own top view.
            View formView = inflater.inflate(getFormLayoutResourceId(), scrollView);
            if (formView != null) {
                onFormInflated(formView);
            }
        }
    }

    @Override
    public int getLoadingContentLayoutResourceId() {
        return R.layout.settings_form_fragment;
    }
}
