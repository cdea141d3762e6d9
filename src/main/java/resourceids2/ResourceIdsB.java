/*
 * Exposes two color resource ids from R as public constants.
 */
package resourceids2;

import com.dorrenia.wish.R;

public final class ResourceIdsB
{
	public static final int first = R.color.first;
	public static final int second = R.color.second;
}
