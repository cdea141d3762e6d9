/*
 * Callback with one method that receives a boolean busy flag.
 */
package com.dorrenia.wish.ui.view;

public interface BusyStateListener {
    void setBusy(boolean busy);
}
