/*
 * Web view screen for order history. buildIntent puts the page URL and a resolved title into
 * intent extras, and the activity hosts an order history web view fragment. Its current screen id
 * comes from that fragment when the fragment provides one, while getScreenIds lists both screen
 * ids the page can report.
 */
package com.dorrenia.wish.ui.activities.ppcx.orderhistory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import analytics.events.ScreenId;
import analytics.events.ScreenProvider;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.webview.WebViewActivity;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import config.AppContext;

import java.util.Arrays;
import java.util.List;

public class OrderHistoryWebViewActivity extends WebViewActivity {

    @NonNull
    public static Intent buildIntent(@NonNull Context context, boolean isRefund) {
        final String baseUrl = WebViewActivity.getBaseUrl();

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        // The client marker is added on every intent; the state parameter is added only for
        // refunds.
        builder.appendQueryParameter("_client", "mobileweb");
        if (isRefund) {
            String param;
            // The refund state value depends on the app context count: any count above zero gives
            // "3", and zero or less gives "12".
            if (AppContext.getInstance().getCount() > 0) {
                param = "3";
            } else {
                param = "12";
            }
            builder.appendQueryParameter("state", param);
        }

        final String url = builder.build().toString();

        Intent i = new Intent();
        i.setClass(context, OrderHistoryWebViewActivity.class);
        i.putExtra("ExtraUrl", url);

        // The title is resolved to text here from the application resources, so the intent carries
        // a string rather than a resource id.
        int actionBarTitleResId = getActionBarTitleResId();
        i.putExtra(
                "ExtraActionBarTitle",
                WishApplication.getApplication().getResources().getString(actionBarTitleResId));
        return i;
    }

    public static int getActionBarTitleResId() {
        return R.string.order_history_action_bar_title;
    }

    @Override
    @NonNull
    protected UiFragment createMainContentFragment() {
        return new OrderHistoryWebViewFragment();
    }

    @Override
    public ScreenId getScreenId() {
        // Returns null when the main content fragment is missing or is not a ScreenProvider.
        UiFragment mainContent = getUiFragment("FragmentTagMainContent");

        if (mainContent instanceof ScreenProvider) {
            return ((ScreenProvider) mainContent).getScreenId();
        }

        return null;
    }

    @NonNull
    @Override
    public List<ScreenId> getScreenIds() {
        return Arrays.asList(ScreenId.ORDER_HISTORY, ScreenId.REVIEW_FLOW);
    }
}
