package config2

import app.config.model.ConfigFile
import config.ConfigNames
import model.Experiment
import model.Settings
import model.Variant

interface RemoteConfig {
  fun refresh()
  val settings: Settings?
  val config: ConfigFile?
  val experiments: ArrayList<Experiment>?
  val isExperimentActive: Boolean
  /**
   * RemoteConfigImpl resolves Alias names from assets and Named names from apis, returning null on
   * no match.
   */
  fun resolveAlternateVariant(named: ConfigNames.Alias, alternative: ConfigNames.Alternative?, environment: ConfigNames.Environment?, region: ConfigNames.Region?): Variant?
  fun resolveNamedVariant(named: ConfigNames.Named, alternative: ConfigNames.Alternative?, environment: ConfigNames.Environment?, region: ConfigNames.Region?): Variant?
}
