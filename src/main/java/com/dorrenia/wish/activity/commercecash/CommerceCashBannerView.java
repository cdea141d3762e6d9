/*
 * Compound banner view that inflates the commerce cash header layout into itself and shows the
 * user's balance as localized currency text.
 */
package com.dorrenia.wish.activity.commercecash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCommerceCashUserInfo;
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class CommerceCashBannerView extends LinearLayout {

	ThemedTextView balanceText;

	public CommerceCashBannerView(Context context) {
		this(context, null);
	}

	public CommerceCashBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommerceCashBannerView(Context context, AttributeSet attrs, int defStyleAttrs) {
		super(context, attrs, defStyleAttrs);
		inflateLayout();
	}

	/**
	 * Inflating with this view as root attaches the layout's children directly to this
	 * LinearLayout. The balance text view is looked up once here and kept for setup.
	 */
	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.commerce_cash_header, this);
		balanceText = (ThemedTextView)rootView.findViewById(R.id.commerce_cash_balance_text);
	}

	/**
	 * userInfo must not be null. A null balance leaves whatever text is already shown rather than
	 * clearing it.
	 */
	public void setup(WishCommerceCashUserInfo userInfo) {
		WishLocalizedCurrencyValue value = userInfo.getBalance();
		if(value != null) {
			balanceText.setText(value.toLocalizedFormattedString(false));
		}
	}
}
