/*
 * Forwards app events to a tracking SDK singleton, but only while a remote config flag is on.
 * observeEnabledFlag subscribes to the flag, and the first time it turns true it calls
 * initializeAnalytics. That method waits for the device id, then initializes the SDK with the
 * app's key, registers lifecycle callbacks and sends an app-active event. Each log method checks
 * the enabled field on every call, so events logged while it is false are dropped, not queued. The
 * enums map app-level names to tracking types, source strings and categories.
 */
package analytics

import app.tracking.CategoryType
import app.tracking.TrackType
import app.res.StringResources
import android.app.Application
import app.attrs.AppContextHolder
import app.events.AldabexSdk
import app.startup.DeviceIdManager
import appconfig2.AppConfigManager

object AnalyticsLogger {
    /** The logger itself, for the callers that ask for the instance. */
    @JvmField
    val instance: AnalyticsLogger = this

    /**
     * Holds the latest flag value; turning the flag off stops logging but does not undo
     * initialization.
     */
    private var enabled: Boolean = false
    /**
     * Set before initializeAnalytics runs, so repeated true values, or turning the flag off and on
     * again, start initialization only once.
     */
    private var initialized: Boolean = false

    fun logEventWithSource(type: EventType, msg: EventSource) {
        if (enabled) {
            val aldabexSdk = AldabexSdk.getInstance()
            aldabexSdk.trackEvent(type.value, msg.value);
        }
    }

    fun logEventWithMessage(type: EventType, msg: String) {
        if (enabled) {
            val aldabexSdk = AldabexSdk.getInstance()
            aldabexSdk.trackEvent(type.value, msg);
        }
    }

    /**
     * Sends a screen track rather than an event: the category's value is the screen type and the
     * source string is its label.
     */
    fun logCategorizedEvent(type: EventCategory, msg: EventSource) {
        if (enabled) {
            val aldabexSdk = AldabexSdk.getInstance()
            aldabexSdk.trackScreen(type.value, msg.value);

        }
    }


    fun initializeAnalytics(context: Application) {
        val analyticsPublicKey = context.getString(StringResources.ANALYTICS_KEY)
        // SDK setup waits until the device id is available; if the SDK instance is null at that
        // point, nothing is initialized and this code makes no retry.
        DeviceIdManager.getInstance().whenDeviceIdReady(object : DeviceIdManager.DeviceIdCallback() {
            override fun onDeviceIdReady(mobileId: String) {
                val aldabexSdk = AldabexSdk.getInstance()
                if (aldabexSdk != null) {
                    aldabexSdk.initWithIds(context, analyticsPublicKey, mobileId)
                    context.registerActivityLifecycleCallbacks(aldabexSdk.createDefaults())
                    aldabexSdk.sendEvent(TrackType.APP_ACTIVE);
                }
            }
        })
    }

    fun observeEnabledFlag(appConfigManager: AppConfigManager) {
        // observeForever has no lifecycle owner, so this observer stays registered until it is
        // removed explicitly.
        appConfigManager.shouldEnableAldabexFraud.observeForever{
            enabled = it
            if (enabled && !initialized) {
                initialized = true
                // The cast is needed because initializeAnalytics registers activity lifecycle
                // callbacks, which exist only on Application.
                initializeAnalytics(AppContextHolder.getContext() as Application)
            }
        }
    }

    enum class EventType(val value: TrackType) {
        ADD_TO_CART(TrackType.ADD_TO_CART),
        REMOVE_FROM_CART(TrackType.REMOVE_FROM_CART),
        ACCOUNT_LOGIN(TrackType.ACCOUNT_LOGIN),
        /**
         * Sign-up is reported under the id-added track type, not a type of its own.
         */
        ACCOUNT_SIGNUP(TrackType.ACCOUNT_ID_ADDED),
        PAYMENT_INFO(TrackType.PAYMENT_INFO),
        AAP_PAUSE(TrackType.APP_PAUSE),
        SEARCH_QUERY(TrackType.SEARCH_QUERY)
    }

    enum class EventSource(val value: String) {
        LOGGED_IN("Logged In"),
        GOOGLE("Google Login"),
        FACEBOOK("Facebook Login"),
        SETTING("Settings Screen"),
        ORDER_HISTORY("Order History"),
        NEW_PAYMENT_METHOD_ADDED("New Payment method added"),
        APP_PAUSE("Application Paused not Active"),
        PRODUCT_DETAIL("Product Detail Screen"),
        SIGN_UP("Sign Up")
    }

    enum class EventCategory(val value: CategoryType) {
        PRODUCT(CategoryType.PRODUCT),
        ACCOUNT(CategoryType.ACCOUNT),
        CHECKOUT(CategoryType.CHECKOUT)
    }
}
