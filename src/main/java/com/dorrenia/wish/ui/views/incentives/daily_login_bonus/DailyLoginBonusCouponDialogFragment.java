/*
 * Shows the coupon for a daily login bonus stamp as a dialog. The factory stores the stamp spec in
 * the fragment arguments. createContentView reads the spec back and passes the fields of its
 * coupon dialog spec to the base class's bindCoupon. onCouponBound swaps in the coupon's left and
 * right artwork, and the copy and use callbacks each log their own tracking event.
 */
package com.dorrenia.wish.ui.views.incentives.daily_login_bonus;

import analytics.EventLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCouponDialogSpec;
import com.dorrenia.wish.api_models.incentives.daily_login_bonus.WishDailyLoginStampSpec;
import com.dorrenia.wish.dialog.BaseCouponDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

public class DailyLoginBonusCouponDialogFragment<A extends BaseActivity> extends BaseCouponDialogFragment<A> {
    /**
     * Bundle key under which the factory stores the stamp spec and createContentView reads it
     * back.
     */
    private static final String ARGUMENT_STAMP_SPEC = "ArgumentStampSpec";

    /**
     * Build instances only through this method, since createContentView calls getArguments()
     * without a null check and a fragment created without arguments has none.
     */
    public static @NonNull DailyLoginBonusCouponDialogFragment<BaseActivity> createDailyLoginBonusCouponDialogFragment(@NonNull WishDailyLoginStampSpec spec) {
        DailyLoginBonusCouponDialogFragment<BaseActivity> instance = new DailyLoginBonusCouponDialogFragment<BaseActivity>();
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_STAMP_SPEC, spec);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCopyClicked() {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_DAILY_LOGIN_BONUS_COPY_COUPON_CODE);
    }

    @Override
    public void onUseClicked() {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_DAILY_LOGIN_BONUS_START_SHOPPING);
    }

    @Override
    public void onCouponBound() {
        setLeftImage(getResources().getDrawable(R.drawable.coupon_left));
        setRightImage(getResources().getDrawable(R.drawable.coupon_right));
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base content view is inflated first, so the coupon fields it holds exist before
        // bindCoupon fills them.
        View view = super.createContentView(inflater, container, savedInstanceState);

        WishDailyLoginStampSpec stampSpec = getArguments().getParcelable(ARGUMENT_STAMP_SPEC);
        // With no spec in the arguments, the base view is discarded and the dialog gets no content
        // view.
        if (stampSpec == null) {
            return null;
        }

        WishCouponDialogSpec dialogSpec = stampSpec.getCouponDialogSpec();
        // The seven coupon fields are passed positionally, so their order must match bindCoupon's
        // parameter order.
        bindCoupon(dialogSpec.getCouponAmount(), dialogSpec.getCouponExpiryDate(), dialogSpec.getCouponTitleText(),
                dialogSpec.getCouponCode(), dialogSpec.getCouponDesc1(), dialogSpec.getCouponDesc2(),
                dialogSpec.getFormattedLocalizedMaxDiscount());
        return view;
    }
}
