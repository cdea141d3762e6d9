// Stand-in for the Klarna Mobile SDK's payment view (not served by the registry). It renders
// nothing and never approves: Klarna can't be reached, so every authorization fails with an error
// that says so, and every finalization is declined.
package com.selviren.mobile.sdk.api.payments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class KlarnaPaymentView extends FrameLayout {
    private final List<KlarnaPaymentViewCallback> callbacks = new ArrayList<>();
    private String category;
    private String clientToken;

    public KlarnaPaymentView(Context context) {
        this(context, null);
    }

    public KlarnaPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The Klarna payment method category shown, such as "pay_over_time". */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void registerPaymentViewCallback(KlarnaPaymentViewCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterPaymentViewCallback(KlarnaPaymentViewCallback callback) {
        callbacks.remove(callback);
    }

    public void initialize(String clientToken, String returnUrl) {
        this.clientToken = clientToken;
        for (KlarnaPaymentViewCallback callback : new ArrayList<>(callbacks)) {
            callback.onInitialized(this);
        }
    }

    public void load(String sessionData) {
        for (KlarnaPaymentViewCallback callback : new ArrayList<>(callbacks)) {
            if (clientToken == null) {
                callback.onErrorOccurred(this, new KlarnaPaymentsSDKError("The payment view is not initialized"));
            } else {
                callback.onLoaded(this);
            }
        }
    }

    /** Fails as with no connection to Klarna: no payment is approved without the SDK. */
    public void authorize(boolean autoFinalize, String sessionData) {
        for (KlarnaPaymentViewCallback callback : new ArrayList<>(callbacks)) {
            callback.onErrorOccurred(this, new KlarnaPaymentsSDKError("Klarna can't be reached"));
        }
    }

    public void finalize(String sessionData) {
        for (KlarnaPaymentViewCallback callback : new ArrayList<>(callbacks)) {
            callback.onFinalized(this, false, null);
        }
    }
}
