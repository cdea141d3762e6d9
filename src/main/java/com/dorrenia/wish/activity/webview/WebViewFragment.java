package com.dorrenia.wish.activity.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.EventLogger;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;

/**
 * Shows the page of the activity's "ExtraUrl" in a WebView. Web links load in place; any other
 * scheme is an app link that the activity opens. Uploads that WebViewServiceFragment finishes are
 * handed to the page's onImageUploaded / onVideoUploaded functions.
 */
public class WebViewFragment extends UiFragment<WebViewActivity> {
    @Nullable
    private WebView webView;
    @Nullable
    private String currentUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                currentUrl = url;
            }
        });
        return webView;
    }

    /** Loads the intent's page, posting its form fields when there are any, and logs the impression. */
    @Override
    protected void initialize() {
        for (String name : getImpressionEventNames()) {
            for (EventLogger.TrackingEvent event : EventLogger.TrackingEvent.values()) {
                if (event.name().equals(name)) {
                    event.send();
                }
            }
        }
        WebViewActivity activity = getBaseActivity();
        String url = activity != null ? activity.getIntent().getStringExtra("ExtraUrl") : null;
        if (url == null || webView == null) {
            return;
        }
        Serializable params = activity.getIntent().getSerializableExtra("ExtraPostRequestParams");
        if (params instanceof Map && !((Map<?, ?>) params).isEmpty()) {
            Uri.Builder body = new Uri.Builder();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                body.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            currentUrl = url;
            String query = body.build().getEncodedQuery();
            webView.postUrl(url, query != null ? query.getBytes() : new byte[0]);
        } else {
            handleUrl(url);
        }
    }

    /** Names of the EventLogger.TrackingEvent impressions logged when the page opens. */
    @NonNull
    protected String[] getImpressionEventNames() {
        return new String[0];
    }

    /** True when the link was taken over here: web pages load in this view, other schemes open as app links. */
    protected boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            currentUrl = url;
            if (webView != null) {
                webView.loadUrl(url);
            }
        } else {
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                activity.handleDeepLink(url);
            }
        }
        return true;
    }

    @Nullable
    public String getCurrentUrl() {
        return currentUrl;
    }

    public void onImageUploaded(String name, String id, String url) {
        runScript("onImageUploaded(" + JSONObject.quote(name) + "," + JSONObject.quote(id) + "," + JSONObject.quote(url) + ")");
    }

    public void onVideoUploaded(String videoId) {
        runScript("onVideoUploaded(" + JSONObject.quote(videoId) + ")");
    }

    private void runScript(@NonNull String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
