/*
 * Exposes the Application through a static singleton so code without its own Context can reach it;
 * every accessor reads through instance.
 */
package app.attrs

import android.app.Application
import android.content.Context
import android.content.res.Resources

class AppContextHolder(val application: Application) {

    companion object {
        @JvmStatic
        lateinit var instance: AppContextHolder

        @JvmStatic
        fun getContext(): Context = instance.application

        @JvmStatic
        fun getResources(): Resources = getContext().resources

        /** The same context for Kotlin callers that read it as a property. */
        val context: Context
            @JvmName("contextValue") get() = getContext()

        val resources: Resources
            @JvmName("resourcesValue") get() = getResources()

        @JvmStatic
        fun get(): Context = getContext()
    }

    init {
        // Set on construction; an accessor called before any instance exists throws, because the
        // lateinit instance is still unset, and a later construction replaces it.
        instance = this@AppContextHolder
    }
}
