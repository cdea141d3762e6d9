package com.dorrenia.wish.activity.commercecash;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.commercecash.CommerceCashCartActivity;
import com.dorrenia.wish.api.model.WishCommerceCashSpecs;
import com.dorrenia.wish.api.model.WishCommerceCashUserInfo;
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue;

/**
 * The add-cash page: one button per amount on offer; a tap opens the commerce cash cart for it.
 */
public class CommerceCashAddCashView extends CommerceCashPageView {

    @Nullable private WishCommerceCashSpecs specs;

    public CommerceCashAddCashView(@NonNull Context context) {
        super(context);
    }

    public void updateSpecs(@Nullable WishCommerceCashSpecs specs, @Nullable WishCommerceCashUserInfo userInfo) {
        this.specs = specs;
        refresh();
    }

    @Override
    public void refresh() {
        if (specs == null || specs.getPurchaseOptions() == null || itemsView == null) {
            markLoadingErrored();
            return;
        }
        itemsView.removeAllViews();
        for (final WishLocalizedCurrencyValue option : specs.getPurchaseOptions()) {
            Button button = new Button(getContext());
            button.setText(getContext().getString(R.string.commerce_cash_add_amount,
                    option.toLocalizedFormattedString(false)));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CommerceCashCartActivity.class);
                    intent.putExtra(CommerceCashCartActivity.EXTRA_COMMERCE_CASH_CART_AMOUNT, option.getValue());
                    getContext().startActivity(intent);
                }
            });
            itemsView.addView(button);
        }
        markLoadingComplete();
    }

    @Override
    public void onRetry() {
        if (fragment != null) {
            fragment.loadCommerceCashData();
        }
    }
}
