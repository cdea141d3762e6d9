/*
 * Header view for the login screens: a FrameLayout that inflates login_header_view into itself
 * when constructed, so the layout's views become its own children.
 */
package com.dorrenia.wish.activity.login.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.dorrenia.wish.R;

public class LoginHeaderView extends FrameLayout {
    public LoginHeaderView(Context context) {
        this(context, null);
    }

    public LoginHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The one- and two-argument constructors both chain down to this one, so each instance
        // inflates the layout here.
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.login_header_view, this).findViewById(R.id.find_view_by_id);
    }
}
