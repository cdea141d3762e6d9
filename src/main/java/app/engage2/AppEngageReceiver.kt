/*
 * Listens for the engage publish broadcasts and turns each one into a WorkManager scheduling
 * request through GoogleAppEngageRepository. registerReceivers must run before any broadcast can
 * arrive, and the repository calls it when its enable flag turns true. Recommendation and featured
 * actions share one periodic job, while the shopping cart action has its own.
 */
package app.engage2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.startup.LogFacade

class AppEngageReceiver : BroadcastReceiver() {

    companion object {

        fun registerReceivers(context: Context) {
            // From API 34, a receiver registered at runtime must state whether it is exported.
            // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching it. Each action
            // gets its own receiver instance and filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(
                    AppEngageReceiver(),
                    IntentFilter("com.google.android.engage.action.PUBLISH_RECOMMENDATION"),
                    Context.RECEIVER_NOT_EXPORTED
                )
                context.registerReceiver(
                    AppEngageReceiver(),
                    IntentFilter("com.google.android.engage.action.PUBLISH_FEATURED"),
                    Context.RECEIVER_NOT_EXPORTED
                )
                context.registerReceiver(
                    AppEngageReceiver(),
                    IntentFilter("com.google.android.engage.action.shopping.PUBLISH_SHOPPING_CART"),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                // Older releases take no export flag, so these registrations use the two-argument
                // overload.
                context.registerReceiver(
                    AppEngageReceiver(),
                    IntentFilter("com.google.android.engage.action.PUBLISH_RECOMMENDATION")
                )
                context.registerReceiver(
                    AppEngageReceiver(),
                    IntentFilter("com.google.android.engage.action.PUBLISH_FEATURED")
                )
                context.registerReceiver(
                    AppEngageReceiver(),
                    IntentFilter("com.google.android.engage.action.shopping.PUBLISH_SHOPPING_CART")
                )
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        LogFacade.broadcaster.log("onReceive() intent: ${intent.action}")
        // Actions other than these three fall through the when and are only logged.
        when (intent.action) {
            "com.google.android.engage.action.PUBLISH_RECOMMENDATION",
            "com.google.android.engage.action.PUBLISH_FEATURED" -> {
                GoogleAppEngageRepository.scheduleRecommendationsAndFeatureWork(context)
            }
            "com.google.android.engage.action.shopping.PUBLISH_SHOPPING_CART" -> {
                GoogleAppEngageRepository.scheduleShoppingCartWork(context)
            }
        }
    }
}
