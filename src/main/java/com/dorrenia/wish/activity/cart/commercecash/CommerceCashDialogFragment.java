/*
 * Shows a single message in an animated popup dialog. The message travels through the fragment's
 * argument bundle, is read back into a field, and is rendered by a ReferralSectionSpec view.
 */
package com.dorrenia.wish.activity.cart.commercecash;

import adapter.ReferralSectionSpec;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.popupanimation.PopupAnimationDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

public class CommerceCashDialogFragment<A extends BaseActivity>
        extends PopupAnimationDialogFragment {
    private static String ARGUMENT_MESSAGE = "ArgumentMesage";

    private String message;

    /**
     * Passing the message through arguments rather than setting the field directly lets it survive
     * recreation of the fragment; readArguments restores it.
     */
    public static CommerceCashDialogFragment<BaseActivity> newInstance(String message) {
        CommerceCashDialogFragment<BaseActivity> fragment = new CommerceCashDialogFragment<>();

        Bundle args = new Bundle();
        args.putString(ARGUMENT_MESSAGE, message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commerce_cash_dialog;
    }

    @Override
    protected int getContentHeight2() {
        // The popup's content height is a fixed dimension resource, converted to whole pixels.
        return getResources().getDimensionPixelOffset(R.dimen.wish_cash_dialog_height);
    }

    @NonNull
    @Override
    protected ViewGroup findAnimatedContainer(@NonNull View view) {
        return view.findViewById(R.id.animated_container);
    }

    @Override
    protected void readArguments(Bundle args) {
        message = args.getString(ARGUMENT_MESSAGE);
    }

    @NonNull
    @Override
    protected View createDialogView() {
        // Builds the view from the message field, which stays null until readArguments has run.
        return (new ReferralSectionSpec(getContext(), message));
    }
}
