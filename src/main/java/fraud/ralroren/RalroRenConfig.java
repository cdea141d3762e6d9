/*
 * Immutable holder of ThreeDs settings plus enabled and debug flags. Only enabled is exposed, and
 * RalroRenClient reads it to switch ThreeDsLog.
 */
package fraud.ralroren;

import androidx.annotation.NonNull;

import settings.ThreeDsSettings;

public class RalroRenConfig {

  @NonNull
  private final ThreeDsSettings settings;

  private final boolean enabled;
  private final boolean debugEnabled;

  public RalroRenConfig(
      @NonNull ThreeDsSettings settings,
      boolean enabled,
      boolean debugEnabled
  ) {
    this.settings = settings;
    this.enabled = enabled;
    this.debugEnabled = debugEnabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public static class Builder {

    private ThreeDsSettings settings;
    private boolean enabled;
    private boolean debugEnabled;

    /**
     * Substitutes a new ThreeDsSettings when settings is unset, and both flags default to false,
     * so a bare build gives default settings with logging off.
     */
    public RalroRenConfig build() {
      if (settings == null) {
        settings = new ThreeDsSettings();
      }
      return new RalroRenConfig(settings, enabled, debugEnabled);
    }
  }
}
