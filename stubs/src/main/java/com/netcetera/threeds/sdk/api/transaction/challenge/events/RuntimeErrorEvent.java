/*
 * A stand-in for the Netcetera 3-D Secure SDK (com.netcetera.threeds.sdk), which the registry does not
 * serve: a challenge that ended on an error inside the SDK.
 */
package com.netcetera.threeds.sdk.api.transaction.challenge.events;

public final class RuntimeErrorEvent {
}
