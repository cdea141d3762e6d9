package resourceids2;

/**
 * Compile-time int constants; callers inline them, so changing one needs recompiling callers.
 */
public final class ResourceIdsC
{
	public static final int first = 2131165546;
	public static final int second = 2131165547;
}
