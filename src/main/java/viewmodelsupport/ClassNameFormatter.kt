package viewmodelsupport

import kotlin.reflect.KClass

/**
 * Gives a class's name for messages.
 */
object ClassNameFormatter {

    fun format(clazz: KClass<*>): String {
        return clazz.java.name
    }
}
