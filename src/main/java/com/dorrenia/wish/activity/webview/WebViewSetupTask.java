/*
 * Waits half a second on a background thread, then on the main thread ends the setup phase in
 * DeeplinkStore, notifies the callback and applies the web view settings. onPreExecute marks the
 * setup start before the wait, so the begin and end calls bracket the delay.
 */
package com.dorrenia.wish.activity.webview;

import app.network.error.DeeplinkStore;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSetupTask extends AsyncTask<Void, Void, Boolean> {

    public interface SetupCallback {
        void onComplete();
    }

    private SetupCallback listener;
    private WebView webView;

    public WebViewSetupTask(WebView webView, SetupCallback listener) {
        this.listener = listener;
        this.webView = webView;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Short delay before the web view settings are applied
        SystemClock.sleep(500);
        return false;
    }

    @Override
    protected void onPostExecute(Boolean properlySetup) {
        DeeplinkStore.getInstance().endWebViewSetup();
        // The listener is cleared after one call, so it is notified at most once. It runs before
        // the settings below are applied.
        if (listener != null) {
            listener.onComplete();
            listener = null;
        }

        if (webView != null) {
            // These settings are applied in onPostExecute, which runs on the main thread, where
            // WebView calls must be made.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        }
    }

    @Override
    protected void onPreExecute() {
        DeeplinkStore.getInstance().beginWebViewSetup();
        super.onPreExecute();
    }
}
