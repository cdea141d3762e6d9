package resourceids2;

/**
 * Declaration order differs from value order; callers use only the names.
 */
public final class ResourceIdsD
{
	public static final int second = 2131231785;
	public static final int third = 2131231787;
	public static final int first = 2131231783;
}
