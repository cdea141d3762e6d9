/*
 * Extension helpers that reduce WishFilter lists and PDP module lists to the values EventLogger
 * sends. Each filter helper matches on the filter_name entry of a filter's logInfo and reads its
 * name entry; a null list yields null. isShipsFlatRate classifies feed tile text by substring.
 */
package analytics.amplitude

import org.apache.commons.lang3.StringUtils
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import java.util.Locale

/**
 * Collects every Category filter, in list order; no match gives null instead of an empty array. A
 * matching filter without a name entry becomes the string "null", because toString is called on
 * the nullable value.
 */
fun List<WishFilter>?.getCategoryNames(): Array<String>? = this
    ?.filter { filter -> filter.logInfo?.get("filter_name") == "Category" }
    ?.map { filter -> filter.logInfo?.get("name").toString() }
    ?.ifEmpty { null }
    ?.toTypedArray()

fun List<WishFilter>?.getPriceNames(): Array<String>? = this
    ?.filter { filter -> filter.logInfo?.get("filter_name") == "Price" }
    ?.map { filter -> filter.logInfo?.get("name").toString() }
    ?.ifEmpty { null }
    ?.toTypedArray()

/**
 * Returns the first merchant info module, or null if the list has none.
 */
fun List<PdpModuleSpec>.getMerchantInfoSpec() = this
    .firstOrNull { it is PdpModuleSpec.MerchantInfoModuleSpec }
        as? PdpModuleSpec.MerchantInfoModuleSpec

/**
 * Only the first Rating filter counts; later ones are ignored. The same rule holds for the
 * shipping and sort-by helpers below.
 */
fun List<WishFilter>?.getRatingName(): String? = this
    ?.firstOrNull { filter -> filter.logInfo?.get("filter_name") == "Rating" }
    ?.logInfo
    ?.get("name")

fun List<WishFilter>?.getShippingName(): String? = this
    ?.firstOrNull { filter -> filter.logInfo?.get("filter_name") == "Shipping" }
    ?.logInfo
    ?.get("name")

fun List<WishFilter>?.getSortByName(): String? = this
    ?.firstOrNull { filter -> filter.logInfo?.get("filter_name") == "Sort by" }
    ?.logInfo
    ?.get("name")

/**
 * The match ignores case by lowercasing with the default locale first. Example: "Ships Flat Rate
 * $3" gives true, and null or unrelated text gives false.
 */
fun String?.isShipsFlatRate(): Boolean = this?.lowercase(Locale.getDefault())?.run {
    StringUtils.contains(this, "ships flat rate") || StringUtils.contains(this, "flat rate eligible")
} ?: false
