/*
 * Two-outcome callback: receives loaded PaymentClients, or a failure signal with no details.
 */
package app.callbacks

import payments.PaymentClients

public interface ClientsCallback {

    public fun onClientsLoaded(clients: PaymentClients)

    public fun onFailure()
}
