/*
 * Declares a single no-argument reset method that implementing classes must provide.
 */
package com.dorrenia.wish.ui.view;

public interface Resettable {
    void reset();
}
