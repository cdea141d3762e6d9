/*
 * Inflates a scrolling text layout and fills its text view with the body string from the host
 * TextViewerActivity's intent.
 */
package com.dorrenia.wish.activity.textviewer;

import androidx.viewbinding.ViewBinding;

import app.binding.ScrollTextBinding;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class TextViewerFragment extends UiFragment<TextViewerActivity> {
    @Override
    @NonNull
    protected ViewBinding createViewBinding() {
        return ScrollTextBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initialize() {
        // The lookup and setText run in a callback that receives the typed host activity, because
        // getExtraContent is defined on TextViewerActivity, not on the base fragment.
        pushFragment(new BaseFragment.ActivityCallback<TextViewerActivity>() {

            @Override
            public void accept(TextViewerActivity textViewerActivity) {
                ThemedTextView textView = (ThemedTextView) findViewById(R.id.tv_text);
                textView.setText(textViewerActivity.getExtraContent());
            }
        });
    }

    /**
     * The fragment holds nothing that needs releasing or restoring, so both hooks are empty.
     */
    @Override
    public void releaseResources() {

    }

    @Override
    public void restoreResources() {

    }

}
