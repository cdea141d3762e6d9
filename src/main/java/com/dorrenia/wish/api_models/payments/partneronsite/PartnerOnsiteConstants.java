/*
 * Non-instantiable class with no members; the private constructor blocks construction.
 */
package com.dorrenia.wish.api_models.payments.partneronsite;

public final class PartnerOnsiteConstants {

    private PartnerOnsiteConstants() {
    }
}
