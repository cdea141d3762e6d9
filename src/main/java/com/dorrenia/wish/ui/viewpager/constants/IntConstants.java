/*
 * Declares three public static final integer codes in a class with no other members.
 */
package com.dorrenia.wish.ui.viewpager.constants;

public final class IntConstants {
    public static final int PRIMARY_CODE = 1291440727;
    public static final int SECONDARY_CODE = 268879039;
    public static final int TERTIARY_CODE = -684896877;
}
