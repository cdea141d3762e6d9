/*
 * Three resource ids held as int literals rather than R references.
 */
package resourceids2;

public final class ResourceIdsA
{
	public static final int first = 2130968640;
	public static final int second = 2130969227;
	public static final int third = 2130969469;
}
