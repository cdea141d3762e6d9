/*
 * Shows image-search results in a bottom sheet that opens fully expanded, taking its input from
 * the fragment arguments: either a content Uri or an image URL. For a Uri, the image is previewed,
 * decoded on the IO dispatcher, shrunk when its quality-50 JPEG encoding exceeds 200 KB, and
 * handed to the feed on the main thread. For a URL, a bitmap loader fetches the image in the
 * background while an image loader fills the preview. Both paths write the shared bitmap field and
 * set imageLoaded only after the feed is bound, and onDestroy checks both before clearing the
 * feed.
 */
package com.dorrenia.wish.activity.imagesearch.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import analytics.EventLogger
import app.attrs.ImageLoaders
import app.binding.SearchFeedBinding
import app.text2.setVisible
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import feed2.FeedData
import feed2.FeedTileLogger
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageSearchResultsFragments : BottomSheetDialogFragment() {

    companion object {
        private val jpegMarkers = arrayOf(-1, -39)

        /**
         * Callers put image_url or image_uri, plus optional pid and source, under these keys, and
         * the getters below read them back.
         */
        fun newInstance(bundle: Bundle) =
            ImageSearchResultsFragments().apply {
                arguments = bundle
            }
    }

    private val decodeOptions: BitmapFactory.Options
    private val rotationMatrix: Matrix

    /**
     * Set in onCreateView and used only through safe calls, so any work that runs before it exists
     * does nothing.
     */
    private var binding: SearchFeedBinding? = null
    /**
     * Written from IO coroutines and read on the main thread; it holds the decoded or downloaded
     * image.
     */
    private var bitmap: Bitmap? = null

    /**
     * Becomes true only after bindImageSearch has been called with a non-null bitmap.
     */
    private var imageLoaded: Boolean = false

    /**
     * Each access reads the arguments afresh and is null when there are no arguments or the key is
     * absent.
     */
    private val imageUrl: String?
        get() {
            return arguments?.getString("image_url")
        }

    private val pid: String?
        get() {
            return arguments?.getString(("pid"))
        }

    private val source: String?
        get() {
            return arguments?.getString(("source"))
        }

    private val imageUri: Uri?
        get() {
            return arguments?.getParcelable("image_uri")
        }

    init {
        decodeOptions =
            BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                val height: Int = outHeight
                val width: Int = outWidth
                if (Math.max(height, width) > 1024) {
                    inSampleSize = max(width / 1024 + 1, height / 1024 + 1)
                }
            }

        rotationMatrix =
            Matrix().apply {
                postRotate(90f)
            }
    }

    @SuppressLint("GlideDetector")
    private fun setPreviewImage(item: Uri) {
        binding?.searchIcon.setVisible()
        binding?.searchIcon?.setImageURI(item)
    }

    fun onBindingReady(binding: SearchFeedBinding) {}

    /**
     * Runs from the show listener, once the dialog's views are in place. With skipCollapsed set, a
     * downward drag hides the sheet instead of stopping at the collapsed height.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).skipCollapsed = true
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialog -> expandBottomSheet(dialog) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SearchFeedBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only when an image has reached the feed is there anything to clear.
        if (bitmap != null && imageLoaded) {
            binding?.feed?.clearFeed()
        }
    }

    @SuppressLint("GlideDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        binding?.let {
            onBindingReady(it)
        }

        binding?.clearIcon?.setOnClickListener { this.dismiss() }

        // If both arguments are set, both branches run, and each writes the same bitmap field.
        if (imageUri != null) {
            openSearchWithUri()
        }

        if (imageUrl != null) {
            loadImageFromUrl()
        }
    }

    /**
     * Uses ImageDecoder from API 28 and the deprecated MediaStore call below that. Any exception,
     * including the one that !! raises for a null Uri on newer APIs, yields null.
     */
    @Suppress("DEPRECATION")
    fun decodeBitmap(
        contentResolver: ContentResolver,
        fileUri: Uri?,
    ): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            bitmap =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, fileUri!!))
                } else {
                    MediaStore.Images.Media.getBitmap(contentResolver, fileUri)
                }
        } catch (e: Exception) {
            // Decoding failures leave the bitmap null.
        }
        return bitmap
    }

    @SuppressLint("GlideDetector")
    private fun loadImageFromUrl() {
        // The download runs on IO, and binding is posted to Main because views may be touched only
        // there. Nothing is bound or logged when the loader yields null.
        lifecycleScope.launch(Dispatchers.IO) {
            bitmap = BitmapLoader.loadBitmap(imageUrl)
            lifecycleScope.launch(Dispatchers.Main) {
                bitmap?.let {
                    binding?.feed?.bindImageSearch(
                        it,
                        pid,
                        FeedData(
                            feedType = FeedTileLogger.FeedType.SEARCH_RESULTS.toString(),
                            feedId = "image_search_feed_feed_tile",
                        ),
                        source,
                    )
                    imageLoaded = true
                    EventLogger.TrackingEvent.IMPRESSION_IMAGE_SEARCH_RESULT.send()
                }
            }
        }

        // This preview load starts at once and does not wait for the coroutine above.
        imageUrl?.let { url ->
            activity?.let {
                binding?.let { binding ->
                    ImageLoaders
                        .forContext(it)
                        ?.load(url)
                        ?.intoView(binding.searchIcon)
                }
            }
        }
    }

    private fun openSearchWithUri() {
        imageUri?.let {
            this.setPreviewImage(it)
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // The stream receives a quality-50 JPEG that is used only to measure size; the bitmap
            // itself is what gets bound.
            val outputStream = ByteArrayOutputStream()
            val contentResolver = requireActivity().contentResolver

            bitmap = decodeBitmap(contentResolver, imageUri)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)

            // This is integer division into KB: 204800 bytes gives 200 and the bitmap is kept,
            // while 205824 bytes gives 201 and triggers scaling to 200 px wide.
            if (outputStream.toByteArray().size / 1024 > 200) {
                bitmap?.let {
                    bitmap = scaleBitmap(it)
                }
            }

            lifecycleScope.launch(Dispatchers.Main) {
                bitmap?.let {
                    // Uri searches pass an empty pid and the fixed source camera.
                    binding?.feed?.bindImageSearch(
                        it,
                        "",
                        FeedData(
                            feedType = FeedTileLogger.FeedType.SEARCH_RESULTS.toString(),
                            feedId = "image_search_feed_camera",
                        ),
                        "camera",
                    )
                    imageLoaded = true
                    EventLogger.TrackingEvent.IMPRESSION_IMAGE_SEARCH_RESULT.send()
                }
            }
        }
    }

    /**
     * Takes a Bitmap and scales it to a width of 200px, with the height set to 200px divided by
     * the width-to-height ratio.
     */
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        // Output width is always 200. For example, 4000x3000 gives scale 1.333 and a 200x150
        // bitmap.
        val scale = bitmap.width.toFloat() / bitmap.height.toFloat()
        // Portrait input keeps its ratio too: 3000x4000 gives scale 0.75 and a 200x266 bitmap.
        // Passing false skips bilinear filtering.
        return Bitmap.createScaledBitmap(
            bitmap,
            200,
            (200 / scale).toInt(),
            false,
        )
    }
}
