/*
 * Collects tile interaction records as string maps, keeps them in one in-memory queue mirrored to
 * preferences, and sends them in batches to the analytics repository. getInstance builds a single
 * instance whose init reads saved records back, removes duplicates and starts a one-thread
 * scheduler that flushes every 10 seconds. The public log* methods narrow down into
 * logActionWithDetails, which merges the caller's fields with action, position, timestamp, video
 * status and feed details, then appends and saves the record; clicks and long clicks flush at
 * once. Every change to the queue and its saved copy happens under one lock, and records whose
 * send fails are added back.
 */
package feed2

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.attrs.AppContextHolder
import app.device.LoginPreferences
import app.di.FeedTileLogRepository
import app.startup.LogFacade
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.AnalyticsProvider
import com.dorrenia.wish.api_models.common.parser.fromJsonToMap
import com.google.gson.Gson
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class FeedTileLogger private constructor() {
    /**
     * This is the repository that receives the batches; init is its only assignment.
     */
    private var api: FeedTileLogRepository? = null
    /**
     * Holds the records not yet sent; after every change the whole list is serialized to
     * preferences so that queued records survive a process restart.
     */
    private var pendingLogs: ArrayList<Map<String, String>>? = null
    /**
     * Guards pendingLogs, and every persistLogs call runs while it is held.
     */
    private val lock = Any()

    init {
        api = dagger.hilt.android.EntryPointAccessors.fromApplication(
            AppContextHolder.context,
            AnalyticsProvider::class.java,
        ).getAnalyticsTracker()
        pendingLogs = ArrayList()
        // Restore persisted logs once, then flush pending logs every 10 seconds
        val executorService = Executors.newScheduledThreadPool(1)
        // Restore runs here, before any action can be queued or the first flush runs.
        restoreLogs()
        executorService.scheduleAtFixedRate({ flushLogs() }, 0, 10, TimeUnit.SECONDS)
    }

    /**
     * Rewrites the whole saved list with one JSON string per record; callers hold lock, so the
     * list cannot change during the write.
     */
    private fun persistLogs() {
        val gson = Gson()
        val jsonList = ArrayList<String>()
        pendingLogs?.forEach { jsonList.add(gson.toJson(it)) }
        LoginPreferences.setStringList(TILE_LOGGER_PREFS, jsonList)
    }

    /**
     * Appends and saves in one locked step; restored records and records whose send failed both
     * come in here.
     */
    private fun addLogs(logs: List<Map<String, String>>) {
        synchronized(lock) {
            pendingLogs?.addAll(logs)
            persistLogs()
        }
    }

    /**
     * Drops repeated records and keeps first-seen order, because maps compare by content; for
     * example, a restored [A, A, B] becomes [A, B].
     */
    private fun dedupeLogs() {
        synchronized(lock) {
            pendingLogs?.also {
                val newLogs = LinkedHashSet(it)
                it.clear()
                it.addAll(newLogs)
                persistLogs()
            }
        }
    }

    private fun restoreLogs(): Boolean {
        val logs = LoginPreferences.getStringList(TILE_LOGGER_PREFS)
        // A null parse result for any entry returns false from restoreLogs itself, before addLogs,
        // so no saved record is added to the queue in that case.
        val maps = logs.map { json -> json.fromJsonToMap() ?: return false }
        addLogs(maps)
        dedupeLogs()
        return true
    }

    /**
     * Snapshots the queue with toList so that the callbacks re-add exactly the records that were
     * sent, even after flushLogs clears the live list; the reply arrives through the observable
     * and may come after the lock is released.
     */
    @SuppressLint("RxLeakedSubscription")
    private fun sendLogs() {
        val jsonRequests = mutableListOf<String>()
        pendingLogs?.toList()?.also { logs ->
            logs.forEach { log ->
                jsonRequests.add(Gson().toJson(log))
            }

            // Sends each record as its own JSON object string, all in a single batch.
            val observable = api?.logTileInteractionsRx(jsonRequests)
            // An error response and a thrown error both re-add the batch through addLogs, which
            // takes the lock again and saves the list, so those records go out on a later flush.
            observable?.subscribe(
                { response ->
                    if (response.isError) {
                        // put them back
                        addLogs(logs)
                    }
                },
                { throwable ->
                    // put them back
                    addLogs(logs)
                }
            )
        }
    }

    /**
     * Runs from the scheduler every 10 seconds and directly after clicks. It does nothing on an
     * empty queue; otherwise it hands a copy to sendLogs, then empties and saves the queue so that
     * a later flush or a restart does not resend the same records.
     */
    private fun flushLogs() {
        synchronized(lock) {
            pendingLogs?.also {
                if (it.isNotEmpty()) {
                    LogFacade.broadcaster.info("dump logs")
                    sendLogs()
                    it.clear()
                    persistLogs()
                }
            }
        }
    }

    /**
     * Always logs as PRODUCT_IMPRESSION at position 0 and ignores the action and position carried
     * in the data; a null argument logs nothing.
     */
    fun logProductImpression(feedTileLoggerData: FeedTileLoggerData?) {
        feedTileLoggerData?.let {
            logActionWithDetails(
                loggingFields = it.loggingFields,
                action = FeedTileLogger.TileAction.PRODUCT_IMPRESSION,
                position = 0,
                videoStatus = it.videoStatus.ordinal,
                feedType = it.feedData.feedType,
                feedIdentifier = it.feedData.feedId,
                module = it.feedData.module,
                feedName = it.feedData.feedName,
                feedFilters = it.feedData.filters,
                categoryInfo = it.feedData.categoryInfo
            )
        }
    }

    /**
     * Works like logProductImpression but keeps the data's own action and position.
     */
    fun logFeedTileData(feedTileLoggerData: FeedTileLoggerData?) {
        feedTileLoggerData?.let {
            logActionWithDetails(
                loggingFields = it.loggingFields,
                action = it.action,
                position = it.position,
                videoStatus = it.videoStatus.ordinal,
                feedType = it.feedData.feedType,
                feedIdentifier = it.feedData.feedId,
                module = it.feedData.module,
                feedName = it.feedData.feedName,
                feedFilters = it.feedData.filters,
                categoryInfo = it.feedData.categoryInfo
            )
        }
    }

    /**
     * The convenience overloads each fill in defaults and pass down one level: a missing video
     * status becomes NO_VIDEO's ordinal, and missing identifier, module, name, filters and
     * category become null.
     */
    fun logAction(
        loggingFields: Map<String, String>?,
        action: TileAction,
        position: Int,
    ) {
        logActionWithVideoStatus(
            loggingFields,
            action,
            position,
            WishProduct.VideoStatus.NO_VIDEO.ordinal,
            FeedType.UNSPECIFIED.toString(),
        )
    }

    fun logActionWithVideoStatus(
        loggingFields: Map<String, String>?,
        action: TileAction,
        position: Int,
        videoStatus: Int,
        feedType: String?,
    ) {
        logActionWithFeedIdentifier(loggingFields, action, position, videoStatus, feedType, null)
    }

    fun logActionWithFeedIdentifier(
        loggingFields: Map<String, String>?,
        action: TileAction,
        position: Int,
        videoStatus: Int,
        feedType: String?,
        feedIdentifier: String?
    ) {
        logActionWithDetails(
            loggingFields,
            action,
            position,
            videoStatus,
            feedType,
            feedIdentifier,
            null,
            null,
            null,
            null
        )
    }

    fun logActionWithFeedType(
        loggingFields: Map<String, String>?,
        action: TileAction,
        position: Int,
        feedType: String?,
    ) {
        logActionWithVideoStatus(
            loggingFields,
            action,
            position,
            WishProduct.VideoStatus.NO_VIDEO.ordinal,
            feedType,
        )
    }

    fun logActionWithFeedTypeAndIdentifier(
        loggingFields: Map<String, String>?,
        action: TileAction,
        position: Int,
        feedType: String?,
        feedIdentifier: String?,
    ) {
        logActionWithFeedIdentifier(
            loggingFields,
            action,
            position,
            WishProduct.VideoStatus.NO_VIDEO.ordinal,
            feedType,
            feedIdentifier,
        )
    }

    fun logActionWithDetails(
        loggingFields: Map<String, String>?,
        action: TileAction,
        position: Int,
        videoStatus: Int,
        feedType: String?,
        feedIdentifier: String?,
        module: FeedModule?,
        feedName: String?,
        feedFilters: String?,
        categoryInfo: String?
    ) {
        // Null and empty loggingFields both return here, because isEmpty() gives null or true in
        // those cases; no record is made and no flush runs.
        if (loggingFields?.isEmpty() != false) return
        synchronized(lock) {
            // The timestamp is in milliseconds since the epoch and is taken when this call runs,
            // not when the record is sent.
            val timestamp = System.currentTimeMillis()
            // A null feedType is stored as FeedType.UNSPECIFIED's string, "unspecified".
            val feedType = feedType ?: FeedType.UNSPECIFIED.toString()
            // The record starts as a copy of loggingFields, so the caller's entries stay unless a
            // fixed key below overwrites them.
            val log = HashMap(loggingFields)
            log[LOG_ACTION] = action.toString()
            log[LOG_TILE_POSITION] = position.toString()
            log[LOG_INTERACTION_TIMESTAMP] = timestamp.toString()
            log[LOG_VIDEO_STATUS] = videoStatus.toString()
            log[LOG_FEED_TYPE] = feedType
            feedIdentifier?.let { log[LOG_FEED_IDENTIFIER] = it }
            module?.let { log[LOG_MODULE] = it.value }
            // A module given in loggingFields overrides the module argument: with module
            // TABBED_FEED and loggingFields holding log_module = x, the record keeps x.
            loggingFields.get(LOG_MODULE)?.let { log[LOG_MODULE] = it }
            feedName?.let { log[LOG_FEED_NAME] = it }
            feedFilters?.let { log[LOG_FEED_FILTERS] = it }
            categoryInfo?.let{log[LOG_CATEGORY_INFO] = it}
            // In the same way, a recommendation data source in loggingFields replaces
            // feedIdentifier as the record's feed identifier, and the copy also keeps it under its
            // own key.
            loggingFields.get(LOG_RECOMMENDATION_DATA_SOURCE)?.let { log[LOG_FEED_IDENTIFIER] = it }
            // Saving after each record puts it in preferences before the next flush.
            pendingLogs?.add(log)
            persistLogs()
        }

        // Clicks and long clicks are sent at once instead of waiting for the next scheduled flush;
        // flushLogs runs outside the block above and takes the lock itself.
        if (action === TileAction.CLICKED || action === TileAction.LONG_CLICKED) {
            flushLogs()
        }
    }

    /**
     * toString returns the string that gets stored under the feed-type key. Parceling writes the
     * ordinal, so inserting or reordering constants changes how earlier parcels decode, and an
     * out-of-range ordinal throws ArrayIndexOutOfBoundsException.
     */
    @Suppress("Unused")
    enum class FeedType(private val mFeedType: String) : Parcelable {
        UNSPECIFIED("unspecified"),
        FILTERED_FEED("filteredFeed"),
        PRODUCT_ROW("productRow"),
        HOME_PAGE_HORIZONTAL_SCROLL_VIEW("homePageHorizontalScrollView"),
        PRODUCT_DETAIL_BOOST_STRIP("productDetailBoostStrip"),
        PRODUCT_DETAIL_EXPRESS_STRIP("productDetailExpressStrip"),
        PRODUCT_DETAIL_RELATED_EXPRESS_STRIP("productDetailRelatedExpressStrip"),
        PRODUCT_DETAIL_RELATED_TAB("productDetailRelatedTab"),
        PRODUCT_DETAIL_BUNDLED_PRODUCT("productDetailBundledProduct"),
        CART_UPSELL_FEED("cartUpsellFeed"),
        MERCHANT("merchant"),
        ORDER_CONFIRMATION_PRODUCT_SUMMARY_ROW("orderConfirmationProductSummaryRow"),
        ORDER_CONFIRMATION_RELATED_PRODUCTS("orderConfirmationRelatedProducts"),
        ORDER_CONFIRMATION_WISHLIST_RELATED_PRODUCTS("orderConfirmationWishlistRelatedProducts"),
        SEARCH_RESULTS("searchResults"),
        SEARCH_RECENTLY_VIEWED_STRIP("searchRecentlyViewedStrip"),
        SEARCH_BOOST_STRIP("searchBoostStrip"),
        SEARCH_HEADER_PRODUCT_ROW("searchHeaderProductRow"),
        EMPTY_CART_PRODUCT_FEED("emptyCartProductFeed"),
        EMPTY_CART_RECENTLY_VIEWED_STRIP("emptyCartRecentlyViewedStrip"),
        EMPTY_CART_RECENT_WISHLIST_STRIP("emptyCartRecentWishlistStrip"),
        CART_ITEM("cartItem"),
        CART_ITEM_RECOMMENDATIONS("cartItemRecommendations"),
        WISHLIST_FEED("wishlist_feed"),
        RECENTLY_VIEWED("recently_viewed"),
        CUSTOMER_ALSO_BOUGHT("customer_also_bought"),
        PRODUCT_STRIP_PICKUP("productStripPickup"),
        PRODUCT_STRIP_SHIPPING_WIDGET("productStripShippingWidget"),
        PRODUCT_STRIP_FLASH_SALE("productStripFlashSale"),
        CATEGORY("category"),
        SEARCH("search"),
        WISHLIST("wishlist"),
        HORIZONTAL_SCROLL_VIEW("horizontal_scroll_view"),
        DEALS_HUB("bravoFen"),
        SIGNUP_FREE_GIFT("signupFreeGift"),
        STORE_FEED("storeFeed"),
        USER_RATING_FEED("userTalriTix"),
        DEEPLINK("deeplink"),
        NOTIFICATION_FEED("notificationFeed"),
        COLLECTION_FEED("collectionFeed"),
        PRODUCT_LISTING_PAGE("product_listing_page");

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return mFeedType
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(ordinal)
        }

        companion object CREATOR : Parcelable.Creator<FeedType> {
            override fun createFromParcel(source: Parcel): FeedType {
                return values()[source.readInt()]
            }

            override fun newArray(size: Int): Array<FeedType?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * toString supplies the value stored under LOG_ACTION, and CLICKED and LONG_CLICKED also
     * trigger an immediate flush; parcels carry the ordinal, so the order of the constants is part
     * of the format.
     */
    enum class TileAction(private val mAction: String) : Parcelable {
        CLICKED("clicked"),
        IMPRESSION("impression"),
        PRODUCT_IMPRESSION("product_impression"),
        ADD_TO_CART("add_to_cart"),
        LONG_CLICKED("long_clicked");

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return mAction
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(ordinal)
        }

        companion object CREATOR : Parcelable.Creator<TileAction> {
            override fun createFromParcel(source: Parcel): TileAction {
                return values()[source.readInt()]
            }

            override fun newArray(size: Int): Array<TileAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * These are the keys of the record map. LOG_MODULE and LOG_RECOMMENDATION_DATA_SOURCE are
         * also read from the caller's fields, and TILE_LOGGER_PREFS names the preference list that
         * holds the saved queue.
         */
        private const val LOG_ACTION = "log_action"
        private const val LOG_TILE_POSITION = "log_tile_position"
        private const val LOG_INTERACTION_TIMESTAMP = "log_interaction_timestamp"
        private const val LOG_MODULE = "log_module"
        private const val LOG_FEED_TYPE = "log_feed_type"
        private const val LOG_FEED_IDENTIFIER = "log_feed_identifier"
        private const val LOG_FEED_NAME = "log_feed_name"
        private const val LOG_FEED_FILTERS = "log_feed_filters"
        private const val LOG_VIDEO_STATUS = "log_video_status"
        private const val LOG_RECOMMENDATION_DATA_SOURCE = "log_recommendation_data_source"
        private const val LOG_CATEGORY_INFO = "log_category_info"
        private const val TILE_LOGGER_PREFS = "tile_logger_prefs"

        /**
         * Volatile so that a thread reading a non-null instance outside the lock sees a fully
         * built logger.
         */
        @Volatile
        private var instance: FeedTileLogger? = null

        @JvmStatic
        fun getInstance(): FeedTileLogger {
            // The second null check inside synchronized stops two threads that both saw null from
            // building two loggers, each with its own scheduler.
            return instance ?: synchronized(this) {
                instance ?: FeedTileLogger().also { instance = it }
            }
        }
    }
}
