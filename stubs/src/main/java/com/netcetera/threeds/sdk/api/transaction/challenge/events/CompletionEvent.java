/*
 * A stand-in for the Netcetera 3-D Secure SDK (com.netcetera.threeds.sdk), which the registry does not
 * serve: a challenge that completed, with the transaction status the ACS gave.
 */
package com.netcetera.threeds.sdk.api.transaction.challenge.events;

public final class CompletionEvent {
    private final String transactionStatus;

    public CompletionEvent(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
