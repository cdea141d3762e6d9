package app.payment.vault;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.shipping.ShippingInfoParser;

import com.dorrenia.wish.api.model.ErrorPopupSpec;
import com.dorrenia.wish.api.model.WishShippingInfo;

/**
 * Abstract base for all payment handlers.
 */
public abstract class PaymentHandler {

    /**
     * Set once in the constructor; subclasses reach the activity and cart context through it.
     */
    protected PaymentHost host;

    public PaymentHandler(@NonNull PaymentHost host) {
        this.host = host;
    }

    /**
     * Accept a visitor.
     */
    public abstract void accept(PaymentVisitor visitor);

    /**
     * Process the payment.
     */
    public abstract void process(@NonNull ResultListener listener, @NonNull Bundle paymentData);

    /**
     * Parse shipping info from payment data bundle.
     */
    protected WishShippingInfo parseShippingInfo(Bundle data) {
        // A new parser is created for each call.
        return new ShippingInfoParser().parse(data);
    }

    /**
     * Visitor for dispatching on a payment handler.
     */
    public interface PaymentVisitor {
        /**
         * accept reports the handler's state through one of these methods; the handlers shown here
         * call onReady at once.
         */
        void onPrepare(@NonNull PaymentHandler handler);

        void onReady(@NonNull PaymentHandler handler);

        void onFailure(@NonNull PaymentHandler handler, String errorMessage);
    }

    /**
     * Result listener for payment completion.
     */
    public interface ResultListener {
        void onSuccess(@NonNull PaymentHandler handler);
        void onError(@NonNull PaymentHandler handler, String errorMessage, ErrorPopupSpec errorPopupSpec);
    }
}
