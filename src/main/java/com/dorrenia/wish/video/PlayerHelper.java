/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.dorrenia.wish.video;

public final class PlayerHelper {
}
