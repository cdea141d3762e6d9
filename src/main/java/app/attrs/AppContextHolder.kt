package app.attrs

import android.app.Application
import android.content.Context
import android.content.res.Resources

/**
 * Building a holder replaces the shared instance; getContext fails with an exception until one
 * exists.
 */
class AppContextHolder(val application: Application) {

    companion object {
        @JvmStatic
        lateinit var instance: AppContextHolder

        @JvmStatic
        fun getContext(): Context = instance.application

        @JvmStatic
        fun getResources(): Resources = getContext().resources
    }

    init {
        instance = this@AppContextHolder
    }
}
