/*
 * Builds logging data for feed tiles: string maps of log fields and FeedTileLoggerData records
 * tagged with a tile action. The map helpers put the new entry into a fresh HashMap and then copy
 * the caller's entries over it, so a key the caller already has keeps its value;
 * withHomepageDefaults reverses this. The action functions differ only in the TileAction passed to
 * createLogInfo. ElveLinHelpers re-exposes most of them as static methods that take the receiver
 * first.
 */
package app.elvelin

import com.dorrenia.wish.api.model.WishProduct
import feed2.FeedData
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData

/**
 * Existing loggingFields win over the new pair: with loggingFields {page_module_index=2},
 * addLogField("page_module_index", "5") still yields 2. The receiver is left as is, and a copy
 * holding the merged map is returned.
 */
fun FeedTileLoggerData.addLogField(key: String, value: String): FeedTileLoggerData {
    val map = hashMapOf(key to value)

    loggingFields?.let {
        map.putAll(it)
    }
    return copy(loggingFields = map)
}

/**
 * A null receiver yields only the index entry, so position 3 gives {page_module_index=3}. A
 * receiver that already holds page_module_index keeps its own value.
 */
fun Map<String, String>?.pageModuleIndexParams(position: Int): Map<String, String> {
    val map = hashMapOf("page_module_index" to position.toString())

    return this?.let {
        map.putAll(it)
        map
    } ?: map
}

/**
 * Uses the same merge as pageModuleIndexParams, so a link already in the receiver is kept.
 */
fun Map<String, String>?.withLink(link: String): Map<String, String> {
    val map = hashMapOf("link" to link)

    return this?.let {
        map.putAll(it)
        map
    } ?: map
}

/**
 * Map plus lets the right side win, so is_homepage_2 is always True in the result even if logInfo
 * set it otherwise; a null logInfo returns just the defaults.
 */
fun withHomepageDefaults(logInfo: Map<String, String>?): Map<String, String> {
    val map = homepageLogInfo()
    if (logInfo != null) {
        return logInfo + map
    }
    return map
}

/**
 * An existing page_module_index in loggingFields is kept, since addLogField lets old fields win.
 */
fun FeedTileLoggerData.withPageModuleIndex(position: Int): FeedTileLoggerData {
    return addLogField("page_module_index", position.toString())
}

/**
 * A null receiver returns an empty map. Otherwise feed_type is always set and each optional field
 * is added only when it is non-null. The result is a mutable HashMap the caller can extend.
 */
fun FeedData?.feedDataParams(): HashMap<String, String> {
    val map = HashMap<String, String>()
    this?.let {
        map["feed_type"] = it.feedType
        it.feedId?.let { feedIdentifier ->
            map["feed_identifier"] = feedIdentifier
        }
        it.filters?.let { filterKey ->
            map["feed_filters"] = filterKey
        }
        it.module?.let { mod ->
            map["module"] = mod.value
        }
        it.feedName?.let { name ->
            map["feed_name"] = name
        }
        it.feedCollectionOwner?.let { collectionOwner ->
            map["c_fo"] = collectionOwner.toString()
        }
        it.campaignId?.let { id ->
            map["campaign_id"] = id
        }
    }
    return map
}

/**
 * Arguments go to the constructor by position, so their order must match FeedTileLoggerData. No
 * caller in this file passes videoStatus, so every record built here has NO_VIDEO.
 */
private fun createLogInfo(
    tileAction: FeedTileLogger.TileAction,
    logInfo: Map<String, String>?,
    position: Int,
    videoStatus: WishProduct.VideoStatus = WishProduct.VideoStatus.NO_VIDEO,
    feedData: FeedData,
): FeedTileLoggerData {
    return FeedTileLoggerData(
        tileAction,
        logInfo,
        position,
        videoStatus,
        feedData
    )
}

fun impressionLog(
    logInfo: Map<String, String>?,
    position: Int,
    feedData: FeedData,
): FeedTileLoggerData {
    return createLogInfo(
        tileAction = FeedTileLogger.TileAction.IMPRESSION,
        logInfo = logInfo,
        position = position,
        feedData = feedData
    )
}

fun clickLog(
    logInfo: Map<String, String>?,
    position: Int,
    feedData: FeedData,
): FeedTileLoggerData {
    return createLogInfo(
        tileAction = FeedTileLogger.TileAction.CLICKED,
        logInfo = logInfo,
        position = position,
        feedData = feedData
    )
}

fun longClickLog(
    logInfo: Map<String, String>?,
    position: Int,
    feedData: FeedData,
): FeedTileLoggerData {
    return createLogInfo(
        tileAction = FeedTileLogger.TileAction.LONG_CLICKED,
        logInfo = logInfo,
        position = position,
        feedData = feedData
    )
}

fun addToCartLog(
    logInfo: Map<String, String>?,
    position: Int,
    feedData: FeedData,
): FeedTileLoggerData {
    return createLogInfo(
        tileAction = FeedTileLogger.TileAction.ADD_TO_CART,
        logInfo = logInfo,
        position = position,
        feedData = feedData
    )
}

fun homepageLogInfo(): Map<String, String> =
    mapOf("is_homepage_2" to "True")

fun moduleIndexLogInfo(position: Int): Map<String, String> =
    mapOf("page_module_index" to position.toString())

/**
 * The functions above under the name their callers use, receiver first: ElveLinHelpers.x(receiver, ...).
 * withModulePosition and getPageModuleIndexParams are pageModuleIndexParams.
 */
object ElveLinHelpers {
    @JvmStatic
    fun pageModuleIndexParams(logInfo: Map<String, String>?, modulePosition: Int) = logInfo.pageModuleIndexParams(modulePosition)

    @JvmStatic
    fun withModulePosition(logInfo: Map<String, String>?, modulePosition: Int) = logInfo.pageModuleIndexParams(modulePosition)

    @JvmStatic
    fun getPageModuleIndexParams(logInfo: Map<String, String>?, modulePosition: Int) = logInfo.pageModuleIndexParams(modulePosition)

    @JvmStatic
    fun withPageModuleIndex(data: FeedTileLoggerData, position: Int) = data.withPageModuleIndex(position)

    // The package-qualified name is needed because an unqualified call here would resolve to this
    // same member and recurse.
    @JvmStatic
    fun withHomepageDefaults(logInfo: Map<String, String>?) = app.elvelin.withHomepageDefaults(logInfo)

    @JvmStatic
    fun feedDataParams(feedData: FeedData?) = feedData.feedDataParams()

    @JvmStatic
    fun impressionLog(loggingData: Map<String, String>?, impressionPosition: Int, feedData: FeedData) = app.elvelin.impressionLog(loggingData, impressionPosition, feedData)

    @JvmStatic
    fun clickLog(loggingData: Map<String, String>?, clickPosition: Int, feedData: FeedData) = app.elvelin.clickLog(loggingData, clickPosition, feedData)

    @JvmStatic
    fun addToCartLog(logInfo: Map<String, String>?, pos: Int, feedData: FeedData) = app.elvelin.addToCartLog(logInfo, pos, feedData)

    @JvmStatic
    fun homepageLogInfo() = app.elvelin.homepageLogInfo()

    @JvmStatic
    fun moduleIndexLogInfo(position: Int) = app.elvelin.moduleIndexLogInfo(position)
}
