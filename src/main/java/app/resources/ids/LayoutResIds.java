package app.resources.ids;

/**
 * Three consecutive layout resource ids, each one apart.
 */
public final class LayoutResIds {
  public static final int firstId = 2131427493;
  public static final int secondId = 2131427494;
  public static final int thirdId = 2131427495;
}
