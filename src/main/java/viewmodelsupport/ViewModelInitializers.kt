package viewmodelsupport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import viewmodel.ViewModelFactory
import viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

/**
 * Builds ViewModels from a set of ViewModelInitializer entries, one per ViewModel class.
 */
object ViewModelInitializers {

    fun createFactory(initializers: Collection<ViewModelInitializer<*>>): ViewModelProvider.Factory {
        return ViewModelFactory(*initializers.toTypedArray())
    }

    fun <VM : ViewModel> createViewModel(
        modelClass: KClass<VM>,
        extras: CreationExtras,
        vararg initializers: ViewModelInitializer<*>
    ): ViewModel {
        val initializer = initializers.firstOrNull { it.clazz == modelClass }
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${ClassNameFormatter.format(modelClass)}"
            )
        return initializer.initializer(extras)
    }
}
