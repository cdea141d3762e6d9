/*
 * Fetches one page of the homepage feed in the background and saves it as the homepage cache for a
 * section. doWork turns the callback-based fetchHomepage into a suspend call. It suspends on a
 * cancellable continuation, and requestSection hands that continuation to the success and failure
 * callbacks, which resume it with a Result. The section comes from the "section_code" input and
 * the column count from "column_count", which defaults to 2. Both outcomes schedule the daily
 * cache job again, and cancelling the continuation cancels the loader.
 */
package com.dorrenia.wish.homepage.cache

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import config.ExperimentDataCenter
import app.checkkey.HomePageCacheManager
import app.banner4.HomepageFeedViewState
import app.banner4.UniversalHomepageApi
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume

class CacheWorker(appContext: Context, workerParameters: WorkerParameters): CoroutineWorker(appContext, workerParameters) {

    private val feedLoader = UniversalHomepageApi()

    override suspend fun doWork(): Result {
        // A new view state is built on every run, so the request starts from that state's initial
        // item count, offset, impression id and extra params rather than from any feed already
        // shown.
        val viewState = HomepageFeedViewState()
        val sectionCode = inputData.getString("section_code")

        return withContext(Dispatchers.Default) {
            // The worker stays suspended until requestSection or one of its callbacks resumes this
            // continuation, and the Result passed there becomes doWork's return value.
            return@withContext suspendCancellableCoroutine {
                requestSection(viewState, sectionCode, SafeCancellableContinuation(it))
            }
        }
    }

    private fun requestSection(viewState: HomepageFeedViewState, sectionCode: String?, continuation: CancellableContinuation<Result>) {
        // When the cache V2 experiment is off, the worker fails at once and makes no network
        // request.
        if (ExperimentDataCenter.getInstance().isHomepageCacheV2()) {
            Log.i("HomePageCache", "CacheWorker start request for ${sectionCode}")
            val currentItemCount = viewState.items.size
            val numColumns = inputData.getInt("column_count", 2)
            val nextStartingOffset = viewState.nextOffset
            val rootImpressionId = viewState.extraInfo?.rootImpressionId

            feedLoader.fetchHomepage(currentItemCount, numColumns, 30, nextStartingOffset, rootImpressionId, sectionCode, true, viewState.extraParams, {

                onRequestSuccess(sectionCode, continuation, it)
            }, {
                onRequestFailure(sectionCode, continuation, it)
            })
        } else {
            continuation.resume(Result.failure())
        }

        // The cancellation handler is registered after the fetch has started, and in both
        // branches, so a stopped worker cancels any request still in flight.
        continuation.invokeOnCancellation { onCancelled(this@CacheWorker, it) }
    }

    private fun onRequestSuccess(sectionCode: String?, continuation: CancellableContinuation<Result>, data: JSONObject) {
        HomePageCacheManager.saveCache(data, sectionCode)
        Log.i("HomePageCache", "CacheWorker request  success for ${sectionCode}")
        // The job is scheduled again after a success here and after a failure in onRequestFailure,
        // so one failed fetch does not end the daily chain.
        HomePageCacheManager.scheduleDailyCacheIfEnabled(sectionCode)
        continuation.resume(Result.success())
    }

    private fun onRequestFailure(sectionCode: String?, continuation: CancellableContinuation<Result>, errorMessage: String?) {
        Log.i("HomePageCache", "CacheWorker request failure for ${sectionCode}")
        HomePageCacheManager.scheduleDailyCacheIfEnabled(sectionCode)
        continuation.resume(Result.failure())
    }

    private fun onCancelled(worker: CacheWorker, cause: Throwable?) {
        worker.feedLoader.cancel()
    }
}
