/*
 * Footer with a title, a body and a button, inflated from its own layout when it is constructed.
 * setup fills the three texts from a page info, and setFooterManager routes button clicks to a
 * listener.
 */
package com.dorrenia.wish.activity.signup.redesign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.SignupFlowPageInfo;

public class SignupFlowFooterView extends LinearLayout {
    private TextView titleView;
    private TextView bodyView;
    private TextView buttonView;

    public SignupFlowFooterView(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run here, before setup or setFooterManager, because both use the text views
     * it finds.
     */
    public SignupFlowFooterView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.signup_flow_footer_view, this);

        titleView = (TextView) findViewById(R.id.signup_footer_title);
        bodyView = (TextView) findViewById(R.id.signup_footer_body);
        buttonView = (TextView) findViewById(R.id.signup_footer_button);
    }

    public void setup(@NonNull SignupFlowPageInfo pageInfo) {
        titleView.setText(pageInfo.getTitleText());
        bodyView.setText(pageInfo.getBodyText());
        buttonView.setText(pageInfo.getButtonText());
    }

    /**
     * Each call replaces the button's previous click listener. Passing null still leaves a
     * listener on the button, but it does nothing on click.
     */
    public void setFooterManager(final FooterListener listener) {
        buttonView.setOnClickListener(view -> {
            notifyButtonClicked(listener, view);
        });
    }

    /**
     * The clicked view is not used; only whether a listener is present matters.
     */
    private static void notifyButtonClicked(FooterListener listener, View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    // Listener interface for handling footer clicks
    public interface FooterListener {
        void onClick();
    }
}
