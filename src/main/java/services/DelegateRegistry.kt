/*
 * Process-wide map of modules. registerModule keys each module by the name of the first interface
 * its own class declares and replaces any earlier entry with that key; get and findModule look a
 * module up by that interface.
 */
package services

object DelegateRegistry {
    private val delegates: MutableMap<String, Module> = LinkedHashMap()

    @JvmStatic
    fun <T : Module> findModule(keyClass: Class<T>): T? {
        val name: String = keyClass.name
        return delegates[name] as? T
    }

    @JvmStatic
    fun <T : Module> get(keyClass: Class<T>): T? = findModule(keyClass)

    fun registerModule(delegate: Module) {
        val interfaces = delegate.javaClass.interfaces
        val key = if (interfaces.isNotEmpty()) interfaces[0].name else ""
        delegates[key] = delegate
    }
}
