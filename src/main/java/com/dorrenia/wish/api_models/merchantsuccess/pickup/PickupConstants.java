/*
 * Non-instantiable class with no members; the private constructor blocks construction.
 */
package com.dorrenia.wish.api_models.merchantsuccess.pickup;

public final class PickupConstants {
    private PickupConstants() {
    }
}
