package app.events

import android.content.Context

/**
 * A module that runs the storage setup for the current session.
 *
 * @param context The application context.
 * @param session The [AppActiveModule] providing access to the current session's data.
 */
internal class StorageInitializer(
    private val context: Context,
    private val session: AppActiveModule
) {

    /**
     * Runs the storage setup with the session's configuration.
     */
    suspend fun initialize() {
        // session.config is read when this runs, not when the initializer is built.
        StorageSetup.initialize(context, session.config)
    }
}
