/*
 * Web view fragment for the order history pages that derives its screen id from the current URL: a
 * path containing "/rating/" counts as the review flow, and anything else counts as order history.
 * On each handled URL it starts a screen session the first time either screen is reached while no
 * session for it is active. It also logs a checkout category event whenever the current page
 * counts as order history.
 */
package com.dorrenia.wish.ui.activities.ppcx.orderhistory;

import analytics.AnalyticsLogger;
import analytics.amplitude.EventLogger;
import analytics.events.ScreenId;
import analytics.events.ScreenProvider;
import analytics.events.ScreenSessionTracker;

import android.os.Bundle;

import com.dorrenia.wish.activity.webview.WebViewFragment;

public class OrderHistoryWebViewFragment extends WebViewFragment implements ScreenProvider {

    @Override
    public ScreenId getScreenId() {
        if (isReviewUrl(getCurrentUrl())) {
            return ScreenId.REVIEW_FLOW;
        } else {
            return ScreenId.ORDER_HISTORY;
        }
    }

    @Override
    protected String[] getImpressionEventNames() {
        return new String[] {"IMPRESSION_ORDER_HISTORY_PAGE"};
    }

    @Override
    protected boolean handleUrl(String url) {
        boolean shouldOverrideUrl = super.handleUrl(url);

        // Starts a screen session the first time an order history or review page is reached
        if (shouldOverrideUrl) {
            if (isOrderHistoryUrl(getCurrentUrl())
                    && !ScreenSessionTracker.INSTANCE.isSessionActive(ScreenId.ORDER_HISTORY)) {
                ScreenSessionTracker.INSTANCE.startProviderSessions(getActivity2());
                ScreenSessionTracker.INSTANCE.startSession(ScreenId.ORDER_HISTORY);
                logOrderHistoryView();
                return shouldOverrideUrl;
            }

            // Reached only when the order history branch above did not return; unlike that branch,
            // it falls through to the shared logging below.
            if (isReviewUrl(getCurrentUrl())
                    && !ScreenSessionTracker.INSTANCE.isSessionActive(ScreenId.REVIEW_FLOW)) {
                ScreenSessionTracker.INSTANCE.startProviderSessions(getActivity2());
                ScreenSessionTracker.INSTANCE.startSession(ScreenId.REVIEW_FLOW);
            }
        }

        // Runs for every handled URL, including ones not overridden, so the checkout event can be
        // logged many times while order history is showing.
        logOrderHistoryView();
        return shouldOverrideUrl;
    }

    private boolean isOrderHistoryUrl(String url) {
        // Matches only URLs ending exactly in "/transaction", so a query string or a trailing
        // slash would not count.
        return url != null && url.endsWith("/transaction");
    }

    private boolean isReviewUrl(String url) {
        return url != null && url.contains("/rating/");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.INSTANCE.logSessionPause();
    }

    private void logOrderHistoryView() {
        if (getScreenId().equals(ScreenId.ORDER_HISTORY)) {
            AnalyticsLogger.instance.logCategorizedEvent(
                    AnalyticsLogger.EventCategory.CHECKOUT, AnalyticsLogger.EventSource.ORDER_HISTORY);
        }
    }
}
