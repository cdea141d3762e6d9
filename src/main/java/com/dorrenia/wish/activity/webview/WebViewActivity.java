package com.dorrenia.wish.activity.webview;

import androidx.annotation.NonNull;

import app.actionbar.ActionBarManager;
import app.config.ServerConfig;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

/**
 * A web page inside the app (WebViewFragment). The intent carries the page in "ExtraUrl", and
 * optionally a title ("ExtraActionBarTitle"), form fields to post ("ExtraPostRequestParams"), the
 * navigation icon ("ExtraHomeButtonMode") and the screen it was opened from ("ExtraSource").
 * The static builders give the URLs of the site's own pages on the server host.
 */
public class WebViewActivity extends DrawerActivity implements analytics.events.ScreenProvider {
    public enum Source { CART }

    /** The order history page, which the site's other account pages hang off. */
    @NonNull
    public static String getBaseUrl() {
        return ServerConfig.getInstance().buildUrl("transaction");
    }

    /** The help page that needs a signed-in session. */
    @NonNull
    public static String getWebViewUrl() {
        return ServerConfig.getInstance().buildUrl("help");
    }

    @NonNull
    public static String getTransactionUrl(String transactionId) {
        return ServerConfig.getInstance().buildUrl("transaction/" + transactionId);
    }

    @NonNull
    public static String getTransactionReceiptUrl(String transactionId) {
        return ServerConfig.getInstance().buildUrl("transaction/" + transactionId + "/receipt");
    }

    @NonNull
    public static String getBoletoReceiptUrl(String transactionId) {
        return ServerConfig.getInstance().buildUrl("transaction/" + transactionId + "/boleto");
    }

    @NonNull
    public static String getOrderDetailUrl(String transactionId) {
        return ServerConfig.getInstance().buildUrl("order/" + transactionId);
    }

    @NonNull
    public static String getMerchantInfoUrl(String merchantId, String productId, String variationId) {
        android.net.Uri.Builder builder = android.net.Uri.parse(ServerConfig.getInstance().buildUrl("merchant-info")).buildUpon();
        if (merchantId != null) builder.appendQueryParameter("merchant_id", merchantId);
        if (productId != null) builder.appendQueryParameter("product_id", productId);
        if (variationId != null) builder.appendQueryParameter("variation_id", variationId);
        return builder.build().toString();
    }

    @Override
    public String getActionBarTitle() {
        String title = getIntent().getStringExtra("ExtraActionBarTitle");
        return title != null ? title : "";
    }

    @Override
    protected void setupActionBar(@NonNull ActionBarManager actionBarManager) {
        super.setupActionBar(actionBarManager);
        Object icon = getIntent().getSerializableExtra("ExtraHomeButtonMode");
        if (icon instanceof ActionBarManager.ActionBarIcon) {
            actionBarManager.setNavigationIcon((ActionBarManager.ActionBarIcon) icon);
        }
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @NonNull
    @Override
    protected UiFragment createContentFragment() {
        return new WebViewFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new WebViewServiceFragment();
    }
}
