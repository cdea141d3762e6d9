/*
 * Exposes one style resource identifier from the generated R class as a constant.
 */
package resourceids;

import com.dorrenia.wish.R;

public final class ResourceIdsSecondary {
	public static final int resourceId = R.style.resource_id;
}
