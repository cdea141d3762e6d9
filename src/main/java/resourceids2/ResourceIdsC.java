/*
 * Exposes two dimension resource ids from R as public constants.
 */
package resourceids2;

import com.dorrenia.wish.R;

public final class ResourceIdsC
{
	public static final int first = R.dimen.first;
	public static final int second = R.dimen.second;
}
