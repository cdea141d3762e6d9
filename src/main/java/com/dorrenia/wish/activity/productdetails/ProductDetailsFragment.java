package com.dorrenia.wish.activity.productdetails;

import androidx.annotation.NonNull;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import analytics.EventLogger;

/**
 * The product details screen's main content, as its service fragment and the shared service
 * fragment reach it under the tag "FragmentTagMainContent".
 */
public class ProductDetailsFragment extends UiFragment<BaseActivity> {

    /**
     * What a screen that opens product details asks to run when the details screen hands back its
     * result, for example scrolling its own feed back to the top.
     */
    public interface ProductDetailsOptions {
        void onResult();
    }

    @Override
    protected void initialize() {
    }

    /**
     * Logs a click in the share prompt dialog; the action names where the click came from, for
     * example "click_share_dialog".
     */
    public void logShareDialogClick(@NonNull String action) {
        EventLogger.TrackingEvent.CLICK_SHARE_PROMPT_SHARE_NOW_BUTTON.sendWithKeyValue("action", action);
    }
}
