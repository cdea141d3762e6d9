package com.dorrenia.wish.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishVideoPopupSpec;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

/**
 * The video popup that a login action asks for at a session's start; its content is the video
 * splash.
 */
public class VideoPopupDialogFragment extends BaseDialogFragment<BaseActivity> {
    private static final String ARG_SPEC = "ArgSpec";

    private VideoSplashFragment content;

    @Nullable
    public static VideoPopupDialogFragment create(@NonNull WishVideoPopupSpec spec) {
        VideoPopupDialogFragment fragment = new VideoPopupDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_SPEC, spec);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new VideoSplashFragment(this);
        return content.createView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (content != null) {
            content.restoreImages();
        }
    }

    @Override
    public void onStop() {
        if (content != null) {
            content.releaseImages();
        }
        super.onStop();
    }
}
