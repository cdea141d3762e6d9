/*
 * Keeps a one-day disk cache of the homepage feed for two sections: the config tab, used when the
 * section code is null, and the currently selected section. A cached entry is served only when the
 * stored account, date and app version all match the current ones. Serving it merges the cached
 * items into the caller's state and starts a network fetch whose response replaces the cache. Once
 * both sections have been served in this process, the whole store is cleared and shouldUseCache
 * returns false for both. A uniquely named WorkManager job runs CacheWorker at a random
 * early-morning time to refresh the cache.
 */
package app.checkkey

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.attrs.AppContextHolder
import app.banner4.HomepageFeedViewState
import app.banner4.UniversalHomepageApi
import app.startup.LogFacade
import app.ui.extensions.ApiResponseParser
import app.ui.extensions.gridSpanCount
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.homepage.cache.CacheWorker
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import feed.builder.FeedBuilder
import session.UserSession
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

object HomePageCacheManager {

    /**
     * Each data key pairs with a CheckKey of validation keys through cacheFor; all of them share
     * homepageCacheDataStore.
     */
    private val tabConfigKey = stringPreferencesKey("tab_config")
    private val tabFirstKey = stringPreferencesKey("tab_first")
    private val tabConfigCache = CheckKey(
        stringPreferencesKey("cache_account_config"),
        stringPreferencesKey("cache_date_config"),
        stringPreferencesKey("cache_version_config"),
    )

    private val tabFirstCache = CheckKey(
        stringPreferencesKey("cache_account_first"),
        stringPreferencesKey("cache_date_first"),
        stringPreferencesKey("cache_version_first"),
    )

    /**
     * These flags live only in memory, so each section's cache is served at most once per process.
     */
    private var tabConfigLoaded = false
    private var tabFirstLoaded = false

    /**
     * SupervisorJob keeps a failing save from cancelling the scope and blocking later saves.
     */
    private val cacheScope = CoroutineScope(SupervisorJob())

    /**
     * keyForSection compares against this value, so changing it changes which section maps to
     * tabFirstKey.
     */
    private var selectedSection: String? = "for_you"

    fun setSelectedSection(sectionCode: String?) {
        selectedSection = sectionCode
    }

    /**
     * Returns false when the section has no cache key or its cache was already loaded.
     */
    fun shouldUseCache(sectionCode: String?): Boolean {
        // Only sections with a data key can be cached; unknown section codes always go to the
        // network.
        val dataKey = keyForSection(sectionCode) ?: return false
        return if (dataKey == tabConfigKey && tabConfigLoaded)
            false
        else if (dataKey == tabFirstKey && tabFirstLoaded)
            false
        else true
    }

    suspend fun fetchCacheData(
        curState: HomepageFeedViewState,
        sectionCode: String?,
        supportedTypes: () -> Set<String>,
    ): HomepageFeedViewState? {

        val dataKey = keyForSection(sectionCode) ?: return null
        val expectedCache = cacheFor(dataKey) ?: return null

        // Checks run in this order, and each one fails when its stored value is missing. An
        // account mismatch also wipes the whole store, including the other section's data.
        if (!checkAccount(expectedCache.accountKey)) return null
        if (!checkExpire(expectedCache.dateKey)) return null
        if (!checkVersion(expectedCache.versionKey)) return null

        // Reads the latest snapshot of the store once, through first(), rather than keeping a
        // subscription open.
        val jsonString = AppContextHolder.context.homepageCacheDataStore.data.first()[dataKey]
            ?: return null

        try {
            LogFacade.broadcaster.log("HomePageCache fetch cache for: ${sectionCode ?: "tab_config"}, key: ${dataKey.name}")
            val parsed = ApiResponseParser.parseUniversalHomepage(JSONObject(jsonString))
            // The cached page is merged into the existing items and filtered to the types the
            // caller supports right now.
            val updatedItems =
                FeedBuilder.mergeFeedItems(curState.items, parsed.items, supportedTypes())
            // firstLoad is true when the incoming state had not yet paged, meaning its nextOffset
            // was 0.
            val updated = curState.copy(
                items = updatedItems,
                error = false,
                noMoreItems = parsed.noMoreItems,
                loadingComplete = true,
                nextOffset = parsed.nextOffset,
                extraInfo = parsed.extraInfo,
                firstLoad = curState.nextOffset == 0,
            )

            // Marking the section as loaded makes shouldUseCache return false for it from now on.
            if(dataKey == tabConfigKey)
                tabConfigLoaded = true
            if(dataKey == tabFirstKey)
                tabFirstLoaded = true

            // After both sections have been served, the stored data is no longer needed and the
            // store is emptied.
            if(tabConfigLoaded && tabFirstLoaded)
                clearCache()

            // The refresh uses curState from before the merge, so it asks for the same page that
            // the cache just supplied.
            updateCacheFromNetwork(curState, sectionCode)
            return updated
        } catch (e: Exception) {
            CrashReporter.recordException(e)
            return null
        }

    }

    fun getCurrentDate(): String {
        val cal = Calendar.getInstance()
        // Calendar months start at 0, so the code adds 1. For example, March 5 of year 2024
        // becomes "2024-03-05". This string is what checkExpire compares against.
        return String.format(
            "%04d-%02d-%02d",
            cal[Calendar.YEAR],
            cal[Calendar.MONTH] + 1,
            cal[Calendar.DAY_OF_MONTH]
        )
    }

    /**
     * Schedules the daily cache refresh worker when the homepage cache experiment is enabled
     * and the section's cache may still be used.
     */
    fun scheduleDailyCacheIfEnabled(sectionCode: String?) {
        if (ExperimentDataCenter.instance.isHomepageCacheV2() && shouldUseCache(sectionCode)) {
            enqueueDailyCacheWorker(sectionCode)
        }
    }

    fun saveCache(jsonObject: JSONObject, sectionCode: String?) {
        // Runs asynchronously, so callers do not wait for the write to finish. Errors are reported
        // and then swallowed.
        cacheScope.launch {
            try {
                val dataKey = keyForSection(sectionCode) ?: return@launch
                val expectedCachePrefs: CheckKey = cacheFor(dataKey) ?: return@launch
                AppContextHolder.context.homepageCacheDataStore.edit { prefs ->
                    LogFacade.broadcaster.log("HomePageCache save for ${sectionCode ?: "tab_config"}, key: ${dataKey.name}, userid:${UserSession.instance.userId}")
                    prefs[dataKey] = jsonObject.toString()
                    // A null user is stored as "", which matches how checkAccount turns a null
                    // current user into "".
                    prefs[expectedCachePrefs.accountKey] = UserSession.instance.userId ?: ""
                    prefs[expectedCachePrefs.dateKey] = getCurrentDate()
                    prefs[expectedCachePrefs.versionKey] = currentVersion()
                }

            } catch (e: Exception) {
                CrashReporter.recordException(e)
            }
        }
    }

    private suspend fun checkAccount(accountKey: Preferences.Key<String>): Boolean {
        val cachedAccount = AppContextHolder.context.homepageCacheDataStore.data.first()[accountKey]
        // Both a logged-out user and a user id of "" count as "" here.
        if (cachedAccount != null) {
            if ((UserSession.instance.userId ?: "") != cachedAccount) {
                LogFacade.broadcaster.log("HomePageCache clear cache of user id : $cachedAccount")
                clearCache()
                return false
            }
        }
        // Returns true only when an account was stored and it equals the current user.
        return cachedAccount != null
    }

    /**
     * The cache is valid only on the same local calendar day it was saved. For example, data saved
     * on "2024-03-05" fails the check on "2024-03-06".
     */
    private suspend fun checkExpire(dateKey: Preferences.Key<String>): Boolean {
        val cachedDate = AppContextHolder.context.homepageCacheDataStore.data.first()[dateKey]
        if (cachedDate != null) {
            val currentDate = getCurrentDate()
            if (currentDate != cachedDate) {
                LogFacade.broadcaster.log("HomePageCache cache expired, cache date: $cachedDate, current date:$currentDate")
                return false
            }
            LogFacade.broadcaster.log("HomePageCache cache not expired, cache date: $cachedDate, current date:$currentDate")
        }
        return cachedDate != null
    }


    /**
     * A cache saved by another build is rejected, because both versionName and versionCode make up
     * the compared string.
     */
    private suspend fun checkVersion(versionKey: Preferences.Key<String>): Boolean {
        val cachedVersion = AppContextHolder.context.homepageCacheDataStore.data.first()[versionKey]
        if (cachedVersion != null) {
            val currentVersion = currentVersion()
            if (currentVersion != cachedVersion) {
                LogFacade.broadcaster.log("HomePageCache version different -> cache version:$cachedVersion, current version:$currentVersion")
                return false
            }
            LogFacade.broadcaster.log("HomePageCache version same -> cache version:$cachedVersion, current version:$currentVersion")
        }
        return cachedVersion != null
    }

    /**
     * clear() removes every key in the store: the data and check keys of both sections.
     */
    private suspend fun clearCache() {
        AppContextHolder.context.homepageCacheDataStore.edit { it.clear() }
    }

    private fun cacheFor(key: Preferences.Key<String>): CheckKey? = when (key) {
        tabConfigKey -> tabConfigCache
        tabFirstKey -> tabFirstCache
        else -> null
    }

    /**
     * The selectedSection branch is tested first. If selectedSection is null, a null section code
     * therefore maps to tabFirstKey rather than tabConfigKey. With "for_you" selected: "for_you"
     * gives tabFirstKey, null gives tabConfigKey, and any other code gives null.
     */
    private fun keyForSection(sectionCode: String?): Preferences.Key<String>? =
        when (sectionCode) {
            selectedSection -> tabFirstKey
            null -> tabConfigKey
            else -> null
        }

    /**
     * Each user gets a random cache refresh time between 2 and 6 am.
     */
    private fun getDailyRefreshTime(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.apply {
            val hour = Random.nextInt(2, 6) // range 2(inclusive), 6(exclusive) -> 2-5 am
            val minute = Random.nextInt(0, 60) // (0,60(exclusive)) -> 0-59
            val second = Random.nextInt(0, 60)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, second)
        }
        return calendar

    }

    private fun currentVersion(): String =
        WishApplication.getInstanceOrThrow().versionName + "." + WishApplication.getInstanceOrThrow().versionCode

    private fun enqueueDailyCacheWorker(sectionCode: String?) {
        val initialLog = "HomePageCache startDailyCacheWorker for ${sectionCode ?: "tab_config"}"
        LogFacade.broadcaster.log(initialLog)
        val currentDate = Calendar.getInstance()
        val dueDate = getDailyRefreshTime()

        // If the random time has already passed today, the run moves to the same time tomorrow.
        // For example, at 10:00 with a 03:15 draw, the job waits about 17 hours 15 minutes.
        if (dueDate.before(currentDate)) {
            dueDate.add(Calendar.HOUR_OF_DAY, 24)
        }
        LogFacade.broadcaster.log("HomePageCache currentDate: ${currentDate.time}, dueDate:${dueDate.time}")
        // This value holds milliseconds, and setInitialDelay below is given TimeUnit.MILLISECONDS
        // to match.
        val delayInMinutes = dueDate.timeInMillis - currentDate.timeInMillis

        val workInput = workDataOf(
            "section_code" to sectionCode,
            "column_count" to gridSpanCount
        )
        val cacheWorkRequest = OneTimeWorkRequestBuilder<CacheWorker>()
            .setInputData(workInput)
            .setInitialDelay(delayInMinutes, TimeUnit.MILLISECONDS)
            .build()

        // The unique name includes the data key name, so each section has its own job. With KEEP,
        // a job that is still pending stays in place and the new request is discarded.
        val tag = "CacheWorker ${keyForSection(sectionCode)?.name}"
        val workManager = WorkManager.getInstance(AppContextHolder.context)
        workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, cacheWorkRequest)
    }

    private fun updateCacheFromNetwork(
        currentState: HomepageFeedViewState,
        sectionCode: String?
    ) {
        LogFacade.broadcaster.log("HomePageCache updateCacheFromNetWork for ${sectionCode ?: "tab_config"}")
        // Requests 30 items from the state's nextOffset, using the current column count and extra
        // params. Results arrive through callbacks.
        UniversalHomepageApi().fetchHomepage(
            trueClientOffset = currentState.items.size,
            numColumns = gridSpanCount,
            count = 30,
            offset = currentState.nextOffset,
            rootImpressionId = currentState.extraInfo?.rootImpressionId,
            sectionCode = sectionCode,
            byPassEventLogging = false,
            extraParams = currentState.extraParams,
            onSuccess = { response ->
                onNetworkResponse(currentState, sectionCode, response)
            },
            onFailure = { error ->
                onNetworkError(error)
            }
        )
    }

    private fun onNetworkResponse(
        currentState: HomepageFeedViewState,
        sectionCode: String?,
        response: JSONObject
    ) {
        // The response is saved only when the fetch started from an empty feed, so the cache
        // always holds a first page.
        if (currentState.items.isEmpty()) {
            LogFacade.broadcaster.log("HomePageCache updateCache for ${sectionCode ?: "tab_config"}")
            saveCache(response, sectionCode)
        }

    }

    private fun onNetworkError(error: String?) {
    }
}
