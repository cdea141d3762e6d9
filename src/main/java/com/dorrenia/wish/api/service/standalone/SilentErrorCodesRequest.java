/*
 * A PendingRequestManager whose getIgnoredErrorCodes returns exactly one code, 10.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.PendingRequestManager;

public class SilentErrorCodesRequest extends PendingRequestManager {
    @Override
    protected int[] getIgnoredErrorCodes() {
        return new int[]{10};
    }
}
