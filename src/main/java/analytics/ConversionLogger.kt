package analytics

import app.startup.LogFacade

/**
 * Purchase conversions for ad measurement. The conversion service is not rebuilt: a conversion is
 * written to the log and sent nowhere.
 */
object ConversionLogger {
    @JvmStatic
    fun logPurchase(transactionId: String, amount: Double, currencyCode: String?) {
        LogFacade.broadcaster.log("Conversion purchase $transactionId: $amount $currencyCode")
    }
}
