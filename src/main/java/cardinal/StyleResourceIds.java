package cardinal;

/**
 * Compile-time int constants; callers inline them, so changing one needs recompiling callers.
 */
final public class StyleResourceIds
{
	public static final int first = 2131951931;
	public static final int second = 2131953121;
}
