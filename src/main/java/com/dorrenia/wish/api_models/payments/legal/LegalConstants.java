/*
 * Non-instantiable class with no members; the private constructor blocks construction.
 */
package com.dorrenia.wish.api_models.payments.legal;

public final class LegalConstants {
    private LegalConstants() {
    }
}
