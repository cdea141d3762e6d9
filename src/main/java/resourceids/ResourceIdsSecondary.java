package resourceids;

/**
 * Compile-time constant: callers inline this value, so changing it means recompiling them.
 */
public final class ResourceIdsSecondary {
	public static final int resourceId = 2132018096;
}
