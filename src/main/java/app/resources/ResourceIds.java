/*
 * Exposes three string resource IDs from the app's R class as int constants.
 */
package app.resources;

import com.dorrenia.wish.R;

public final class ResourceIds {
    public static final int STRING_RES_TITLE = R.string.string_res_title;
    public static final int STRING_RES_MESSAGE = R.string.string_res_message;
    public static final int STRING_RES_BUTTON = R.string.string_res_button;
}
