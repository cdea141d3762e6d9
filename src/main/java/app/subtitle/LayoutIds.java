package app.subtitle;

public final class LayoutIds {
    /**
     * This is a constant primitive, inlined into callers at compile time, so recompile them after
     * changing it.
     */
    public static final int captionLayoutId = 2131100050;
}
