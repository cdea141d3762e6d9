package app.subtitle;

public final class StringIds {
    /**
     * These are inlined compile-time constants, and callers keep the old values until they are
     * recompiled.
     */
    public static final int labelFirstId = 2131624308;
    public static final int labelSecondId = 2131624309;
    public static final int labelThirdId = 2131624310;
}
