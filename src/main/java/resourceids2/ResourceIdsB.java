package resourceids2;

/**
 * Compile-time int constants; callers inline them, so changing one needs recompiling callers.
 */
public final class ResourceIdsB
{
	public static final int first = 2131099904;
	public static final int second = 2131099905;
}
