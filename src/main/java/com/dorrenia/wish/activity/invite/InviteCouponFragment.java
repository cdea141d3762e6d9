/*
 * Fills the invite coupon screen from its view binding and wires the coupon view so that
 * dismissing it closes the hosting activity. After attaching the listener it calls prepare and
 * then setup(true) on the view. Pausing and loading content do nothing here.
 */
package com.dorrenia.wish.activity.invite;

import androidx.viewbinding.ViewBinding;

import app.binding.InviteCouponBinding;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.invitecoupon.InviteCouponView;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class InviteCouponFragment extends UiFragment<InviteCouponActivity> {
    @Override
    protected void initialize() {
        InviteCouponView inviteCouponView = (InviteCouponView) findViewById(R.id.couponView);
        inviteCouponView.setOnDismissListener(new InviteCouponView.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The close is passed as a callback that receives the hosting activity, rather
                // than calling the activity directly from the listener.
                InviteCouponFragment.this.pushFragment(new BaseFragment.ActivityCallback<InviteCouponActivity>() {
                    @Override
                    public void accept(InviteCouponActivity activity) {
                        activity.closeActivity();
                    }
                });
            }
        });
        // The dismiss listener is attached before prepare and setup run.
        inviteCouponView.prepare();
        inviteCouponView.setup(true);
    }

    @Override
    public void pauseContent() {

    }

    @Override
    public void onLoadContent() {

    }

    @NonNull
    @Override
    protected ViewBinding createBinding() {
        return InviteCouponBinding.inflate(getLayoutInflater());
    }
}
