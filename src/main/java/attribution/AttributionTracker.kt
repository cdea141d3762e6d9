package attribution

import app.startup.LogFacade

/**
 * Purchase attribution for ad campaigns. The attribution service is not rebuilt: a purchase is
 * written to the log and sent nowhere.
 */
class AttributionTracker private constructor() {
    fun trackPurchase(amount: Double, currencyCode: String?, productIds: List<String>, quantities: List<Int>) {
        LogFacade.broadcaster.log("Attribution purchase: $amount $currencyCode, products $productIds x $quantities")
    }

    companion object {
        private val instance = AttributionTracker()

        @JvmStatic
        fun getInstance(): AttributionTracker = instance
    }
}
