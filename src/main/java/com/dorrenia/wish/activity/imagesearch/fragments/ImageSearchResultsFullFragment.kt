/*
 * Shows the image search results feed for the image named in the host activity's intent. Once the
 * binding is ready, the image is loaded on the IO dispatcher. It is then handed, with the pid and
 * source extras, to the feed on the main thread, and an impression event is sent. onDestroy clears
 * the feed only if that binding and impression happened.
 */
package com.dorrenia.wish.activity.imagesearch.fragments

import analytics.EventLogger
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.dorrenia.wish.activity.imagesearch.ImageSearchResultsActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import app.binding.SearchFeedBinding
import feed2.FeedData
import feed2.FeedTileLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.extensions.hide
import ui.extensions.show

class ImageSearchResultsFullFragment :
    BindingUiFragment<ImageSearchResultsActivity, SearchFeedBinding>() {
    /**
     * Written from the IO coroutine and read on the main thread; it stays null when the download
     * failed, which skips both the feed binding and the cleanup.
     */
    private var loadedBitmap: Bitmap? = null
    private var impressionLogged = false
    override fun createBinding(): SearchFeedBinding {
        return SearchFeedBinding.inflate(layoutInflater, null, false)
    }

    override fun onBindingReady(binding: SearchFeedBinding) {
        // The loader blocks its calling thread on the network, so it must run on IO;
        // lifecycleScope ties the coroutine to the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            loadedBitmap = BitmapLoader.loadBitmap(getImageUrlExtra())

            // Binding the feed touches views, so it switches back to the main dispatcher.
            lifecycleScope.launch(Dispatchers.Main) {
                val bitmap = loadedBitmap
                if (bitmap != null) {
                    binding.feed.bindImageSearch(
                        bitmap,
                        getPidExtra(),
                        FeedData(
                            FeedTileLogger.FeedType.SEARCH_RESULTS.toString(),
                            "image_search_feed_feed_tile"
                        ),
                        getSourceExtra()
                    )
                    impressionLogged = true
                    EventLogger.TrackingEvent.IMPRESSION_IMAGE_SEARCH_RESULT.send()
                }
            }
        }
    }

    private fun getImageUrlExtra(): String? =
        baseActivity?.intent?.getStringExtra("image_url")

    private fun getPidExtra(): String? =
        baseActivity?.intent?.getStringExtra("pid")

    private fun getSourceExtra(): String? =
        baseActivity?.intent?.getStringExtra("source")

    override fun onDestroy() {
        super.onDestroy()

        // Reset tile impressions when feed fragment will be removed.
        if (loadedBitmap != null && impressionLogged) {
            // Both checks together mean clearFeed only runs for a feed that was actually bound.
            binding.feed.clearFeed()
        }
    }

    /**
     * Insets are handled by hiding or showing the whole root view, not by padding.
     */
    override fun clearRootInsets() {
        binding.root.hide()
    }

    override fun applyRootInsets() {
        binding.root.show()
    }

}
