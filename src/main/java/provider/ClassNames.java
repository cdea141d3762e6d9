package provider;

public final class ClassNames {
  private ClassNames() {
  }

  /**
   * Returns value, or throws when a provider gave null.
   */
  public static <T> T require(T value) {
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable provider method");
    }
    return value;
  }
}
