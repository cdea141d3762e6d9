package app.resources;

/**
 * Fixed integer identifiers for string resources, kept as compile-time constants.
 */
public final class ResourceIds {
    public static final int STRING_RES_TITLE = 2131952280;
    public static final int STRING_RES_MESSAGE = 2131952287;
    public static final int STRING_RES_BUTTON = 2131952295;
}
