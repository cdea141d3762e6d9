/*
 * A stand-in for play-services-recaptcha's handle (not served by the registry): what init returns
 * for a site key. The stand-in client never returns one.
 */
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
    private RecaptchaHandle() {
    }
}
