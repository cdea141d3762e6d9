/*
 * Empty final class; it has no members and cannot be subclassed.
 */
package com.dorrenia.wish.ui.view;

public final class FormViewHelper {
}
