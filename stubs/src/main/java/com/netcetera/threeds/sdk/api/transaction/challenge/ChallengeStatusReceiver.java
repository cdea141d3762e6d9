/*
 * A stand-in for the Netcetera 3-D Secure SDK (com.netcetera.threeds.sdk), which the registry does not
 * serve: the callback that receives how a challenge ended.
 */
package com.netcetera.threeds.sdk.api.transaction.challenge;

import com.netcetera.threeds.sdk.api.transaction.challenge.events.CompletionEvent;
import com.netcetera.threeds.sdk.api.transaction.challenge.events.ProtocolErrorEvent;
import com.netcetera.threeds.sdk.api.transaction.challenge.events.RuntimeErrorEvent;

/** Exactly one of these is called for each challenge. */
public interface ChallengeStatusReceiver {
    void completed(CompletionEvent completionEvent);

    void cancelled();

    void timedout();

    void protocolError(ProtocolErrorEvent protocolErrorEvent);

    void runtimeError(RuntimeErrorEvent runtimeErrorEvent);
}
