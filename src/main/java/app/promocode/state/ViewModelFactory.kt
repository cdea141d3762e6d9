/*
 * Creates view models by reflection, passing the shared logger to a public constructor that takes
 * only a CrashLogger.
 */
package app.promocode.state

import logging.CrashLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val crashLogger: CrashLogger) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // A class without that constructor makes getConstructor throw NoSuchMethodException.
    return modelClass.getConstructor(CrashLogger::class.java)
      .newInstance(crashLogger) as T
  }
}
