/*
 * A stand-in for the Netcetera 3-D Secure SDK (com.netcetera.threeds.sdk), which the registry does not
 * serve: a challenge that ended on a 3-D Secure protocol error.
 */
package com.netcetera.threeds.sdk.api.transaction.challenge.events;

public final class ProtocolErrorEvent {
}
