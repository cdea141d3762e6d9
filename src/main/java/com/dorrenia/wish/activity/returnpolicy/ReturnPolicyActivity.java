/*
 * Full-screen activity showing the return policy; it slides up on open and has swipe-back turned
 * off. createIntent can attach a BuyerGuaranteeInfo parcelable. getSectionsToExpand reads it back
 * so the service fragment can request those collapsible sections expanded. ReturnPolicyFragment
 * handles the UI and ReturnPolicyServiceFragment the loading.
 */
package com.dorrenia.wish.activity.returnpolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.BuyerGuaranteeInfo;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.List;

public class ReturnPolicyActivity extends FullScreenActivity {
    public static Intent createIntent(@NonNull Context context, BuyerGuaranteeInfo buyerGuaranteeInfo) {
        Intent intent = new Intent();
        intent.setClass(context, ReturnPolicyActivity.class);
        // A null info adds no extra, and getSectionsToExpand then returns null.
        if (buyerGuaranteeInfo != null) {
            intent.putExtra("extra_buyer_guarantee_info", buyerGuaranteeInfo);
        }
        return intent;
    }

    @Override
    protected BaseActivity.TransitionType getTransitionType() {
        return BaseActivity.TransitionType.SLIDE_UP;
    }

    public List<Integer> getSectionsToExpand() {
        BuyerGuaranteeInfo buyerGuaranteeInfo = getIntent().getParcelableExtra("extra_buyer_guarantee_info");
        // Null when no info was passed; otherwise it returns whatever list the info carries.
        return buyerGuaranteeInfo == null ? null : buyerGuaranteeInfo.getCollapsibleSectionsToExpand();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /** The fragment styles the action bar (ToolbarStyle), so the screen keeps the others' toolbar. */
    @Override
    protected boolean shouldUseDefaultLayout() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected UiFragment createUiFragment() {
        return new ReturnPolicyFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new ReturnPolicyServiceFragment();
    }
}
