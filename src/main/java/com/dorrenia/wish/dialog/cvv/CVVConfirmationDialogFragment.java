package com.dorrenia.wish.dialog.cvv;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cart.timer.CartContext;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCreditCardInfo;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

/**
 * Asks for the security code of the cart's default card before the order is placed. The code goes
 * back under "ResultCVV"; an empty field sends nothing.
 */
public class CVVConfirmationDialogFragment extends BaseDialogFragment<BaseActivity> {
    private static final String ARG_CARD_LAST_FOUR = "ArgCardLastFour";
    private static final int MAX_CVV_LENGTH = 4;

    @NonNull
    public static CVVConfirmationDialogFragment newInstance(@Nullable CartContext cartContext) {
        CVVConfirmationDialogFragment fragment = new CVVConfirmationDialogFragment();
        Bundle args = new Bundle();
        WishUserBillingInfo billingInfo = cartContext != null ? cartContext.getUserBillingInfo() : null;
        WishCreditCardInfo card = billingInfo != null ? billingInfo.getDefaultCreditCardInfo(cartContext.getPaymentProcessor()) : null;
        if (card != null) {
            args.putString(ARG_CARD_LAST_FOUR, card.getLastFourDigits());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        String lastFour = getArguments() != null ? getArguments().getString(ARG_CARD_LAST_FOUR) : null;
        TextView title = new TextView(inflater.getContext());
        title.setText(lastFour != null ? "CVV (•••• " + lastFour + ")" : "CVV");
        layout.addView(title);

        final EditText input = new EditText(inflater.getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CVV_LENGTH)});
        layout.addView(input);

        Button button = new Button(inflater.getContext());
        button.setText(R.string.place_order);
        button.setOnClickListener(v -> {
            String cvv = input.getText().toString().trim();
            if (!cvv.isEmpty()) {
                Bundle result = new Bundle();
                result.putString("ResultCVV", cvv);
                dismissWithData(result);
            }
        });
        layout.addView(button);
        return layout;
    }
}
