/*
 * Subtype of the SDK's InvalidInputException, built only by passing null to its parent.
 */
package com.aldabex.mobile.ralroren.customizations;

import com.netcetera.threeds.sdk.api.exceptions.InvalidInputException;

public class FTRInvalidInputException extends InvalidInputException {

    protected FTRInvalidInputException() {
        super(null);
    }
}
