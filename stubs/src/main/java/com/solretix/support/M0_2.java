/*
 * A stand-in for a class of the 3-D Secure SDK whose pieces com.solretix holds; the SDK is not served
 * by the registry. app.model.EntryData only keeps a reference to it, so it has no members.
 */
package com.solretix.support;

public class M0_2 {
}
