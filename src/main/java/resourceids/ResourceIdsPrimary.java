/*
 * Holds a single fixed integer resource identifier as a compile-time constant.
 */
package resourceids;

public final class ResourceIdsPrimary {
	public static final int resourceId = 2130968914;
}
