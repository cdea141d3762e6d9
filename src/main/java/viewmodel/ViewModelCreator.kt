package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelCreator {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun <VM : ViewModel> createViewModel(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<VM>,
        extras: CreationExtras
    ): VM {
        // Tries the KClass overload first, then Class with extras, then Class alone, so factories
        // that implement only an older create method still work. The last fallback drops the
        // extras.
        return try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            // The ViewModelProvider.Factory does not implement the other viewmodel creation
            // method(s).
            try {
                factory.create(modelClass.java, extras)
            } catch (e1: AbstractMethodError) {
                // The ViewModelProvider.Factory does not implement the other viewmodel creation
                // method(s).
                factory.create(modelClass.java)
            }
        }
    }
}
