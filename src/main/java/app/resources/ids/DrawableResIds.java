package app.resources.ids;

/**
 * Drawable resource ids kept as plain int constants.
 */
public final class DrawableResIds {
  public static final int firstId = 2131623987;
  public static final int secondId = 2131623994;
}
