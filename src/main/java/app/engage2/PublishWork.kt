/*
 * Runs the periodic Engage publish job. It first checks that the Engage service is available, then
 * loads homepage feed data through a callback loader bridged into a coroutine. From that data it
 * builds the recommendation and featured clusters and publishes both. The outcome maps to a
 * WorkManager result: retry when the service is unavailable or anything throws, success otherwise.
 */
package app.engage2

import android.content.Context

import androidx.work.ListenableWorker

import app.banner4.GoogleEngageFeedLoader
import app.banner4.HomepageFeedViewState
import app.startup.LogFacade

import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import com.dorrenia.wish.google_app_engage.RecommendationsAndFeatureWork
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.service.PublishFeaturedClusterRequest
import com.google.android.engage.service.PublishRecommendationClustersRequest

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Tag built from the worker class's simple name and exposed through getRecommendationsWorkTag.
 */
private val workTag = "PeriodicWork-${RecommendationsAndFeatureWork::class.simpleName}"

fun getRecommendationsWorkTag(): String = workTag

private fun fetchEngageData(continuation: CancellableContinuation<HomepageFeedViewState>) {
    val feedLoader = GoogleEngageFeedLoader()
    feedLoader.fetchEngageData(
        0, 2, 25, 0,
        onSuccess = { continuation.resume(HomepageFeedViewState(it.items, false, false, true)) },
        onFailure = { continuation.resumeWithException(Exception(it)) },
    )
    // Cancelling the waiting coroutine also cancels the loader request that is still running.
    continuation.invokeOnCancellation { feedLoader.cancel() }
}

suspend fun startPublish(context: Context): ListenableWorker.Result = context.publishRecommendationsAndFeature()

private suspend fun Context.publishRecommendationsAndFeature(): ListenableWorker.Result {
    LogFacade.info("publishRecommendationsAndFeature()")
    val client = AppEngagePublishClient(this)
    try {
        val data = withContext(Dispatchers.IO) {
            if (client.isServiceAvailable().await() == false) {
                LogFacade.info("Engage service is not available, can't publish content")
                // Returning true flags the service as unavailable, and the caller turns that flag
                // into a retry result.
                return@withContext true
            }

            // Suspends until the loader calls back; a loader failure resumes with an exception,
            // which the outer catch turns into a retry.
            suspendCancellableCoroutine<HomepageFeedViewState> { continuation ->
                fetchEngageData(SafeCancellableContinuation(continuation))
            }.let { data ->
                LogFacade.info("Get google engage data api successful")
                val recommendationCluster = data.buildRecommendationCluster().apply {
                    setTitle("${getString(R.string.ma_explore_header)} ${getString(R.string.ma_products)}")
                    setSubtitle(getString(R.string.ma_google_app_engage_home_description))
                }
                // Publish tasks are not awaited, so the worker can return success before they
                // finish; their outcome is seen only by PublishCompletionListener.
                client.publishRecommendationClusters(PublishRecommendationClustersRequest.Builder().addRecommendationCluster(recommendationCluster.build()).build()).addOnCompleteListener(PublishCompletionListener("Recommendation", client))
                val featureCluster = data.buildFeaturedCluster()
                client.publishFeaturedCluster(PublishFeaturedClusterRequest.Builder().addFeaturedCluster(featureCluster.build()).build()).addOnCompleteListener(PublishCompletionListener("Featured", client))
            }
            false
        }
        if (data) return ListenableWorker.Result.retry()
    } catch (e: Exception) {
        // Any exception, including a failed availability check or feed load, leads to a retry.
        LogFacade.error("Exception: ${e.message}")
        return ListenableWorker.Result.retry()
    }
    return ListenableWorker.Result.success()
}
