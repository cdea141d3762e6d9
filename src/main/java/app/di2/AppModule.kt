/*
 * Plain factory functions that supply app-wide objects: the context holder, tracker builder,
 * session manager, JSON parser and server configuration. The providers built from the
 * configuration take ServerConfig as a parameter, so callers get it first from
 * provideServerConfig.
 */
package app.di2

import android.app.Application
import app.attrs.AppContextHolder
import app.network.adapter.LabelProvider
import app.config.ServerConfig
import app.session.SessionManagerImpl
import app.tracking.TrackerImpl
import com.dorrenia.wish.application.main.WishApplication
import kotlinx.serialization.json.Json
import session.SessionManager
import tracking.Tracker

object AppModule {

    fun provideAppHelper(app: Application): AppContextHolder = AppContextHolder(app)

    fun provideTracker(): Tracker.Builder = TrackerImpl.create()

    fun provideSessionManager(): SessionManager = SessionManagerImpl.create()

    /**
     * Unknown keys are skipped. Null or unknown enum values for properties with defaults fall back
     * to those defaults. Non-strict syntax such as unquoted strings is accepted.
     */
    fun provideJson(): Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    fun provideServerConfig(): ServerConfig = ServerConfig.getInstance()

    fun provideServerConfigBase(serverConfig: ServerConfig): LabelProvider = serverConfig

    fun provideServerHost(serverConfig: ServerConfig): String = serverConfig.getServerHost()

    /**
     * The cast throws ClassCastException if the Application is not a WishApplication.
     */
    fun provideWishApplication(app: Application): WishApplication = app as WishApplication
}
