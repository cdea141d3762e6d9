/*
 * Declares an empty final class with no fields, constants or methods.
 */
package com.dorrenia.wish.video;

public final class VideoConstants {
}
