/*
 * Exposes three drawable resource ids from R as named public constants.
 */
package resourceids2;

import com.dorrenia.wish.R;

public final class ResourceIdsD
{
	public static final int second = R.drawable.second;
	public static final int third = R.drawable.third;
	public static final int first = R.drawable.first;
}
