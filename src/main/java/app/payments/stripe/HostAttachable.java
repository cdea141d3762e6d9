/*
 * Declares the single method through which an object is given the PlaceOrderHost it works with.
 */
package app.payments.stripe;

import androidx.annotation.NonNull;

public interface HostAttachable {
    void attachHost(@NonNull PlaceOrderHost host);
}
