/*
 * Builds view models by reflection, calling a public constructor that takes only a CrashLogger and
 * passing in the stored logger; other model classes make getConstructor throw.
 */
package ratings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import logging.CrashLogger

class RatingsViewModelFactory(private val crashLogger: CrashLogger) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getConstructor(CrashLogger::class.java).newInstance(crashLogger)
}
