/*
 * Exposes two string resource ids from R as public constants.
 */
package cardinal;

import com.dorrenia.wish.R;

final public class StyleResourceIds
{
	public static final int first = R.string.first;
	public static final int second = R.string.second;
}
