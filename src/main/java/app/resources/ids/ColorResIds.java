package app.resources.ids;

/**
 * Color resource ids as plain int constants, referenced by number.
 */
public final class ColorResIds {
  public static final int firstId = 2131099794;
  public static final int secondId = 2131099798;
  public static final int thirdId = 2131099801;
}
