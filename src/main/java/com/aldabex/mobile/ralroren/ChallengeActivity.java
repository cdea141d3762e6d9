/*
 * Runs a 3-D Secure challenge in a WebView and returns its outcome to the caller as an activity
 * result. createIntent packs the request into extras. onCreate reads those extras back, sets up
 * the WebView and its JavaScript bridge, and loads a fixed page URL that carries the values as
 * query parameters. The activity then ends through finishWithResult: with -2 on missing extras, an
 * HTTP error or a bad page message, with RESULT_CANCELED on back or up, and with RESULT_OK when
 * the bridge extracts non-empty data. The version read in onCreate is kept in a field because the
 * bridge needs it later to choose how to extract that data.
 */
package com.aldabex.mobile.ralroren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import challenge.ChallengeRequest;
import payment.threeds.ThreeDsLog;
import ui.Id;
import ui.Layout;

public class ChallengeActivity extends AppCompatActivity {
    /**
     * Set from the intent in onCreate before the page loads, so it is already there when the
     * bridge checks its prefix.
     */
    private String threeDsVersion;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Hands the request to the given launcher; turning the request into an intent is left to that
     * launcher.
     */
    public static void launchChallenge(
            @NonNull ActivityResultLauncher<ChallengeRequest> mChallengeStarter,
            @NonNull ChallengeRequest request) {
        mChallengeStarter.launch(request);
    }

    /**
     * The result is set before finish so the caller receives it; all exits in this class go
     * through here.
     */
    private void finishWithResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    /**
     * These extra keys must match the ones read in onCreate; paReq travels as "creq" and
     * clientToken as "md".
     */
    public static Intent createIntent(@NonNull Context context, @NonNull ChallengeRequest request) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.putExtra("acsUrl", request.acsUrl);
        intent.putExtra("creq", request.paReq);
        intent.putExtra("threeDSServerTransId", request.transactionId);
        intent.putExtra("threeDSVersion", request.threeDsVersion);
        intent.putExtra("md", request.clientToken);

        return intent;
    }

    /**
     * Reads the stream line by line and adds a newline after each line, so "a\nb" comes back as
     * "a\nb\n". A null stream gives "", and an IOException keeps the text read so far. Bytes are
     * decoded with the platform default charset.
     */
    private static String readStream(InputStream stream) {
        StringBuilder result = new StringBuilder();
        if (stream != null) {
            try (BufferedReader buffer = new BufferedReader(new InputStreamReader(stream))) {
                for (String inputStr = buffer.readLine(); inputStr != null; inputStr = buffer.readLine()) {
                    result.append(inputStr).append("\n");
                }
            } catch (IOException e) {
                // keep whatever was read so far
            }
        }
        return result.toString();
    }

    /**
     * appendQueryParameter percent-encodes each value, so characters such as '&' or '=' inside a
     * value cannot split the query.
     */
    private void loadChallengeUrl(String acsUrl, String version, String creq, String threeDsServerTransId, String md) {
        String localAssetUrl =
                Uri.parse("https://challenge.example/page.html")
                        .buildUpon()
                        .appendQueryParameter("acsUrl", acsUrl)
                        .appendQueryParameter("version", version)
                        .appendQueryParameter("creq", creq)
                        .appendQueryParameter("threeDSServerTransID", threeDsServerTransId)
                        .appendQueryParameter("md", md)
                        .build().toString();
        webView.loadUrl(localAssetUrl);
        Log.d("ChallengeActivity", String.format(Locale.ENGLISH, "Using this url for challenge: %s", localAssetUrl));
    }

    @NonNull
    private static Intent resultFromResponse(WebResourceResponse response) {
        Intent data = new Intent();
        data.putExtra("status", response.getStatusCode());
        data.putExtra("data", readStream(response.getData()));
        return data;
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityChallenge);
        progressBar = findViewById(Id.progressBar);
        webView = findViewById(Id.webView);
        setSupportActionBar(findViewById(Id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        WebChromeClient webChromeClient = new ProgressChromeClient();
        WebViewClient webViewClient = new ErrorWebViewClient();
        // JavaScript must be on for the page to run and for the bridge registered below to be
        // callable.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page calls on3dsMessage through the "Aldabex" object. It has to be registered before
        // loadChallengeUrl, because an injected object only becomes visible to JavaScript on the
        // next page load.
        webView.addJavascriptInterface(new ThreeDsMessageBridge(), "Aldabex");
        Intent intent = getIntent();
        String acsUrl = intent.getStringExtra("acsUrl");
        String creq = intent.getStringExtra("creq");
        String threeDsServerTransId = intent.getStringExtra("threeDSServerTransId");
        threeDsVersion = intent.getStringExtra("threeDSVersion");
        String md = intent.getStringExtra("md");
        // Each of these four must be non-null and non-empty; null and "" both fail
        // TextUtils.isEmpty and end the activity before any page loads.
        if (TextUtils.isEmpty(acsUrl) || TextUtils.isEmpty(creq) || TextUtils.isEmpty(threeDsServerTransId) || TextUtils.isEmpty(md)) {
            ThreeDsLog.logDebug("ChallengeActivity", String.format("Not starting challenge, acsURL=%s, creq=%s, threeDSServerTransID=%s, md=%s", acsUrl, creq, threeDsServerTransId, md));
            // -2 marks a failed challenge
            finishWithResult(-2, null);
        } else {
            loadChallengeUrl(acsUrl, threeDsVersion, creq, threeDsServerTransId, md);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it cancels exactly as back does.
        if (item.getItemId() == android.R.id.home) {
            finishWithResult(Activity.RESULT_CANCELED, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors the page load progress, 0 to 100, onto the progress bar.
     */
    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }
    }

    class ErrorWebViewClient extends WebViewClient {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
            ThreeDsLog.logVerbose("ChallengeActivity", "onFormResubmission() " + resend.toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            String failingUrl = request.getUrl().toString();
            // A missing favicon is ignored so that it does not fail the challenge.
            if (failingUrl.endsWith("favicon.ico")) {
                //print nothing
            } else {
                ThreeDsLog.logDebug("ChallengeActivity", "onReceivedHttpError() aborting, fail on -> " + failingUrl);
                Intent data = resultFromResponse(errorResponse);
                finishWithResult(-2, data);
            }
        }
    }

    class ThreeDsMessageBridge {
        @JavascriptInterface
        public void on3dsMessage(String message) {
            ThreeDsLog.logVerbose("ChallengeActivity", "on3dsMessage() " + message);
            try {
                JSONObject messageJson = new JSONObject(message);
                String messageVersion = messageJson.optString("messageVersion");
                String data = null;
                // For version 1 the intent's version decides and the PaRes field is taken. For
                // version 2 the message's own messageVersion decides and the whole raw JSON is
                // passed on as Base64 without line breaks. For example, a message
                // {"messageVersion":"2.2.0",...} yields the Base64 of the full message text.
                if (threeDsVersion.startsWith("1.")) {
                    data = messageJson.optString("PaRes");
                } else if (messageVersion.startsWith("2.")) {
                    data = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
                }
                // optString returns "" for a missing field, so a 1.x message without PaRes, or a
                // message of any other version, stays at -2.
                int resultCode = -2;
                if (!TextUtils.isEmpty(data)) {
                    resultCode = Activity.RESULT_OK;
                }
                Intent resultIntent = new Intent();
                // The intent is attached even on failure, with data null or empty.
                resultIntent.putExtra("data", data);
                finishWithResult(resultCode, resultIntent);
            } catch (JSONException e) {
                ThreeDsLog.logDebug("ChallengeActivity", e.getLocalizedMessage());
                finishWithResult(-2, null);
            }
        }
    }
}
