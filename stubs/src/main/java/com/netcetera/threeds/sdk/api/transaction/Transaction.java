/*
 * A stand-in for the Netcetera 3-D Secure SDK (com.netcetera.threeds.sdk), which the registry does not
 * serve: the transaction that runs a challenge. The payment-authentication service is not rebuilt, so no
 * challenge screen is shown and every challenge ends as cancelled (the app treats that as a failure).
 */
package com.netcetera.threeds.sdk.api.transaction;

import android.app.Activity;

import com.netcetera.threeds.sdk.api.transaction.challenge.ChallengeParameters;
import com.netcetera.threeds.sdk.api.transaction.challenge.ChallengeStatusReceiver;

/** One 3-D Secure transaction. */
public interface Transaction {
    /** Runs the challenge; the outcome goes to the receiver. Here it is always cancelled. */
    default void doChallenge(Activity activity, ChallengeParameters parameters, ChallengeStatusReceiver receiver,
            int timeoutMinutes) {
        receiver.cancelled();
    }
}
