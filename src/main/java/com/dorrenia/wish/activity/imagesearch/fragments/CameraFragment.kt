/*
 * Shows a live camera preview in a SurfaceView and turns one still capture into a JPEG file that
 * is passed to an image-search results dialog. When the preview surface is created,
 * initializeCamera opens the device, builds an ImageReader and a capture session, and starts a
 * repeating preview. Pressing the capture button runs takePhoto, saveImage and an EXIF orientation
 * write before showing the results. Camera callbacks run on cameraThread and image callbacks on
 * imageReaderThread, and suspend wrappers turn those callbacks into coroutine results. onStop,
 * onDestroyView and onDestroy close the device and quit the threads, and the device's onClosed
 * callback cancels any pending jobs.
 */
package com.dorrenia.wish.activity.imagesearch.fragments

import analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowInsets
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import app.address.chooseOutputSize
import app.address.computeExifOrientation
import app.binding.ImageSearchBinding
import app.text2.setGone
import app.text2.setVisible
import camera.CombinedCaptureResult
import com.dorrenia.wish.activity.imagesearch.CameraActivity
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import crashreporting.CrashReporter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class CameraFragment : BindingUiFragment<CameraActivity, ImageSearchBinding>() {
    private val cameraManager: CameraManager by lazy {
        requireContext().applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }
    /**
     * Reading cameraId or imageFormatLazy triggers the lazy cameraInfo scan, so the first access
     * runs getCameraInfo on whichever thread touches it.
     */
    private val cameraId: String by lazy { cameraInfo.cameraId }
    private val imageFormatLazy: Int by lazy { cameraInfo.format }

    /**
     * Rebuilt on every initializeCamera run, with any earlier reader closed first; its maximum of
     * 3 images matches the capacity of the queue that takePhoto builds.
     */
    lateinit var imageReader: ImageReader
    private val cameraInfo: Camera by lazy { getCameraInfo(cameraManager) }
    private var surfaceCallback: SurfaceHolder.Callback? = null
    private lateinit var session: CameraCaptureSession
    private lateinit var camera: CameraDevice
    /**
     * captureJob, previewJob and initJob are all cancelled by DeviceStateCallback.onClosed, so
     * closing the camera for any reason stops work that would use it.
     */
    private var captureJob: Job? = null
    private var previewJob: Job? = null
    private var captureCallback: CameraCaptureSession.CaptureCallback? = null
    private var deviceCallback: CameraDevice.StateCallback? = null
    private var initJob: Job? = null
    /**
     * Uses the same lazily chosen cameraId, so the preview size and the reader size both come from
     * the camera that is opened.
     */
    val cameraCharacteristics: CameraCharacteristics by lazy {
        cameraManager.getCameraCharacteristics(
            cameraId
        )
    }

    /**
     * Both handler threads start when the fragment is constructed and are quit in onDestroy.
     */
    private val cameraThread = HandlerThread("CameraThread").apply { start() }

    /** A [Handler] for running tasks in the background */
    private val cameraHandler = Handler(cameraThread.looper)

    /** A thread that receives the image reader callbacks */
    private val imageReaderThread = HandlerThread("imageReaderThread").apply { start() }

    /** Handler of image reader thread to run tasks in the background */
    val imageReaderHandler = Handler(imageReaderThread.looper)

    /**
     * Holds the most recent capture from onCaptureClick until the next capture replaces it.
     */
    private var captureResult: CombinedCaptureResult? = null

    /**
     * Suspends until DeviceStateCallback resumes with the opened device or fails with an error,
     * and keeps the callback in deviceCallback so onDestroyView can drop it.
     */
    @SuppressLint("MissingPermission")
    private suspend fun openCamera(
        manager: CameraManager, cameraId: String, handler: Handler
    ): CameraDevice = suspendCancellableCoroutine { cont ->
        deviceCallback = DeviceStateCallback(cont, cameraId, this)
        manager.openCamera(cameraId, deviceCallback as CameraDevice.StateCallback, handler)
    }

    /**
     * Pairs the chosen camera id with the output format, which getCameraInfo always sets to JPEG.
     */
    private data class Camera(val cameraId: String, val format: Int)

    companion object {

        private val TAG: String = CameraFragment::class.java.simpleName

        /** Helper function used to create a timestamped file */
        private fun createImageFile(context: Context, extension: String): File {
            // The pattern runs from year down to milliseconds, so two captures in the same second
            // still get different names.
            val timestamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US)
            return File(context.cacheDir, "IMG_${timestamp.format(Date())}.$extension")
        }

        /** Returns the first backward compatible back camera, or camera "0" if there is none. */
        private fun getCameraInfo(cameraManager: CameraManager): Camera {
            // Two passes: first keep the cameras that report the backward-compatible capability,
            // then return the first of those that faces back.
            val cameraIds = cameraManager.cameraIdList
            val compatibleCameras = mutableListOf<String>()
            for (id in cameraIds) {
                val characteristics = cameraManager.getCameraCharacteristics(id)
                // A camera with no capability array is skipped and never counts as compatible.
                val capabilities =
                    characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
                        ?: continue
                if (capabilities.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)) {
                    compatibleCameras.add(id)
                }
            }

            for (id in compatibleCameras) {
                val characteristics = cameraManager.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)!!
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return Camera(id, ImageFormat.JPEG)
                }
            }

            // Falls back to id "0" when no compatible camera faces back, including on a device
            // with no cameras listed.
            return Camera("0", ImageFormat.JPEG)
        }
    }

    /** Saves a JPEG capture into a new timestamped file in the cache directory. */
    @SuppressLint("GlideDetector")
    private suspend fun saveImage(result: CombinedCaptureResult): File = suspendCoroutine { cont ->
            when (result.format) {
                ImageFormat.JPEG, ImageFormat.DEPTH_JPEG -> {
                    // A JPEG image carries its whole compressed file in the first plane, so those
                    // bytes are copied out and written unchanged.
                    val buffer = result.image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining()).apply { buffer.get(this) }
                    try {
                        // The file is created only after the bytes have been copied, so an
                        // IOException here never leaves the image buffer half read.
                        val outputFile = createImageFile(requireContext(), "jpg")
                        FileOutputStream(outputFile).use { it.write(bytes) }
                        cont.resume(outputFile)
                    } catch (exc: IOException) {
                        CrashReporter.recordException(exc)
                        cont.resumeWithException(exc)
                    }
                }
                else -> {
                    // Any format other than JPEG or DEPTH_JPEG is recorded and fails the
                    // suspension without writing a file.
                    val exc = RuntimeException("Unknown image format: ${result.image.format}")
                    CrashReporter.recordException(exc)
                    cont.resumeWithException(exc)
                }
            }
        }

    private suspend fun takePhoto(): CombinedCaptureResult = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            // Dropping the callback on cancellation keeps the field from pointing at a capture
            // whose caller has gone.
            captureCallback = null
        }
        if (!cont.isActive) return@suspendCancellableCoroutine

        // Acquires images until the reader returns null, so the queue set up next only receives
        // images produced by this capture.
        while (true) {
            val prevImage = imageReader.acquireNextImage() ?: break
        }

        val imageQueue = ArrayBlockingQueue<Image>(3)
        // Images arrive on imageReaderThread and are queued there, while onCaptureCompleted runs
        // on cameraThread, so the queue connects the two threads.
        imageReader.setOnImageAvailableListener(ImageAvailableListener(imageQueue), imageReaderHandler)

        // Create a single-use capture request
        val captureRequest = session.device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                .apply { addTarget(imageReader.surface) }

        captureCallback = object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(
                session: CameraCaptureSession,
                request: CaptureRequest,
                result: TotalCaptureResult
            ) {
                super.onCaptureCompleted(session, request, result)

                // cont.context carries the caller's Job and dispatcher, so this coroutine runs as
                // a child of the capture coroutine in onCaptureClick rather than of
                // lifecycleScope, and is cancelled along with it.
                captureJob = lifecycleScope.launch(cont.context) {
                    // take blocks until the reader delivers the first image; any further images
                    // are closed so the reader does not fill up.
                    val image = imageQueue.take()
                    imageReader.setOnImageAvailableListener(null, null)
                    while (imageQueue.size > 0) {
                        imageQueue.take().close()
                    }

                    cont.resume(
                        CombinedCaptureResult(
                            image,
                            result,
                            computeExifOrientation(90, false),
                            imageReader.imageFormat
                        )
                    )
                }
                // The tracking event is sent once the capture result arrives, even before the
                // image has been taken from the queue.
                EventLogger.TrackingEvent.CLICK_IMAGE_SEARCH_CAPTURE_BUTTON.send()
            }
        }

        // Completion is reported on cameraHandler, which runs the callback above on cameraThread.
        session.capture(captureRequest.build(), captureCallback, cameraHandler)
    }

    /**
     * Resumes with the configured session, or fails through SessionStateCallback when
     * configuration fails.
     */
    private suspend fun createSession(device: CameraDevice, targets: List<Surface>, handler: Handler) =
        suspendCoroutine<CameraCaptureSession> { cont ->
            device.createCaptureSession(targets, SessionStateCallback(cont, device), handler)
        }

    /**
     * Order matters: the device must be open before the session is created, and the session must
     * list the reader surface now, because takePhoto later targets it with a request on this same
     * session.
     */
    @SuppressLint("GlideDetector")
    private fun initializeCamera() = lifecycleScope.launch(Dispatchers.Main) {
        val camera = openCamera(cameraManager, cameraInfo.cameraId, cameraHandler)
        this@CameraFragment.camera = camera

        val characteristics = cameraCharacteristics
        val map = characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]!!
        val sizes = map.getOutputSizes(imageFormatLazy)
        // Picks the largest size by area, for example 4032x3024 over 1920x1080, and a camera with
        // no sizes for the format fails at the non-null assertion.
        val size = sizes.maxByOrNull { it.height * it.width }!!

        if (this@CameraFragment::imageReader.isInitialized) {
            imageReader.close()
        }
        // The reader is 30 percent of that size in each direction, truncated, so 4032x3024 gives
        // 1209x907.
        imageReader = ImageReader.newInstance(
            (size.width * 0.3).toInt(),
            (size.height * 0.3).toInt(),
            imageFormatLazy,
            3
        )

        val targets = listOf(binding.surfaceView.holder.surface, imageReader.surface)

        this@CameraFragment.session = createSession(camera, targets, cameraHandler)

        val captureRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            .apply { addTarget(binding.surfaceView.holder.surface) }

        // The repeating preview request targets only the surface view, so preview frames never
        // reach the reader; only the still request in takePhoto fills it.
        session.setRepeatingRequest(captureRequest.build(), null, cameraHandler)

        // The capture listener is attached only after the preview has started, so a tap cannot
        // reach takePhoto before the session exists.
        binding.closeButton.setOnClickListener { view-> onCaptureClick(view) }
    }

    private fun onCaptureClick(view:View) {
        // The button stays disabled until the capture coroutine ends or its exception handler
        // runs, which blocks overlapping captures.
        view.isEnabled = false
        binding.progressBar.setVisible()

        // Any exception from takePhoto, saveImage or the EXIF write reaches this handler, which
        // records it, hides the progress bar and re-enables the button on the view's thread.
        initJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, exc ->
            CrashReporter.recordException(exc)
            this@CameraFragment.view?.post {
                binding.progressBar.setGone()
                enableView(view)
            }
        }) {
            captureResult = takePhoto()
            captureResult?.use { result ->
                val output = saveImage(result)
                // saveImage only creates files with the jpg extension, so this branch runs for
                // every saved capture.
                if (output.extension == "jpg") {
                    val exif = ExifInterface(output.absolutePath)
                    exif.setAttribute(
                        ExifInterface.TAG_ORIENTATION,
                        result.orientation.toString()
                    )
                    exif.saveAttributes()
                }

                // UI work moves to the main thread, and the file path and orientation are passed
                // in the bundle under the keys file_path and orientation.
                lifecycleScope.launch(Dispatchers.Main) {
                    val bundle = Bundle()

                    bundle.putString("file_path", output.absolutePath)
                    bundle.putInt("orientation", result.orientation)
                    showImageSearchResults(bundle)
                    binding.previewImage.setVisible()
                    binding.progressBar.setGone()
                }
                result.close()
            }
            this@CameraFragment.view?.post { enableView(view) }
        }
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    private fun showImageSearchResults(bundle: Bundle?) {
        // If the context is not a BaseActivity, or the bundle is null, no results dialog is shown.
        val activity = this.context as? BaseActivity
        activity?.let {
            bundle?.let {
                ImageSearchResultsFragments.newInstance(bundle).show(
                    activity.supportFragmentManager,
                    "RESULT_IMAGE_SEARCH"
                )
            }
        }
    }

    /**
     * Shifts the view left and up by the right and bottom system window insets.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // For example, a right inset of 48 px and a bottom inset of 0 set translationX to -48 and
        // leave translationY at 0.
        view.run {
            translationX = (-insets.systemWindowInsetRight).toFloat()
            translationY = (-insets.systemWindowInsetBottom).toFloat()
        }
        // Consuming the insets stops them from being passed on to other views.
        return insets.consumeSystemWindowInsets()
    }

    override fun handleResume() {}

    override fun onBackPressed(): Boolean {


        // A pending back stack entry is popped before the default handling, and the default result
        // is still returned.
        if (baseActivity.supportFragmentManager.backStackEntryCount > 0) {
            baseActivity.supportFragmentManager.popBackStack()
        }
        return super.onBackPressed()
    }

    override fun handlePause() {}

    override fun createBinding(): ImageSearchBinding {
        return ImageSearchBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: ImageSearchBinding) {}

    override fun onDestroyView() {
        // Remove the insets listener
        binding.closeButton.setOnApplyWindowInsetsListener(null)
        // The surface callback is removed so that a later surface event cannot start
        // initializeCamera against a cleared binding.
        surfaceCallback?.let { callback ->
            binding.surfaceView.run {
                holder.removeCallback(callback)
                surfaceCallback = null
            }
        }

        binding.closeButton.setOnClickListener(null)
        // Remove handler callbacks
        imageReaderHandler.removeCallbacksAndMessages(null)
        // Clearing both handlers drops queued camera and image callbacks before the device and the
        // reader are closed.
        cameraHandler.removeCallbacksAndMessages(null)

        captureCallback = null
        deviceCallback = null

        captureJob?.cancel()
        previewJob?.cancel()
        // close the camera
        if (this::camera.isInitialized) {
            // Closing the device triggers DeviceStateCallback.onClosed, which also cancels
            // initJob.
            camera.close()
        }
        if (this::imageReader.isInitialized) {
            imageReader.close()
        }
        clearBinding()
        // Cancelling the view scope stops any capture coroutine that would otherwise touch the
        // cleared binding.
        viewLifecycleOwner.lifecycleScope.coroutineContext.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Safe-shutdown the device thread
        cameraThread.quitSafely()
        // Safe-shutdown the imageReader thread
        imageReaderThread.quitSafely()
        // Quitting the threads happens only here, because a recreated view keeps using the
        // handlers created along with the fragment.
        lifecycleScope.coroutineContext.cancel()
        super.onDestroy()
    }


    override fun onStop() {
        super.onStop()
        try {
            if (this::camera.isInitialized) {
                // The device is closed whenever the fragment stops; a new surfaceCreated later
                // reopens it through initializeCamera.
                camera.close()
            }
        } catch (exc: Throwable) {
            // Failures while closing the camera are ignored
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnApplyWindowInsetsListener { v, insets ->
            CameraFragment@applyWindowInsets(v, insets)
        }

        surfaceCallback = object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceCreated(holder: SurfaceHolder) {
                // The preview size comes from the camera characteristics and the display, and the
                // aspect ratio is set before the camera starts.
                val previewSize = chooseOutputSize(
                    binding.surfaceView.display,
                    cameraCharacteristics,
                    SurfaceHolder::class.java
                )
                binding.surfaceView.setAspectRatio(previewSize.width, previewSize.height)
                // Posting the call makes initializeCamera start after this callback returns, on
                // the view's thread.
                view.post {
                    previewJob = initializeCamera()
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        }
        binding.surfaceView.holder.addCallback(
            surfaceCallback
        )
    }
    private class DeviceStateCallback(
        private val continuation: CancellableContinuation<CameraDevice>,
        private val cameraId: String,
        private val fragment: CameraFragment
    ) : CameraDevice.StateCallback() {

        /**
         * Any close, from onStop, onDisconnected or onDestroyView, cancels the pending jobs.
         */
        override fun onClosed(camera: CameraDevice) {
            // The same cleanup runs whether the close came from the fragment or from
            // onDisconnected.
            super.onClosed(camera)
            fragment.run {
                initJob?.cancel()
                captureJob?.cancel()
                previewJob?.cancel()

                deviceCallback = null
            }
        }

        override fun onOpened(camera: CameraDevice) = continuation.resume(camera)

        /**
         * Closing here leads to onClosed, which cancels the fragment's pending jobs.
         */
        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            val msg = when (error) {
                ERROR_CAMERA_DEVICE -> "Fatal (device)"
                ERROR_CAMERA_DISABLED -> "Device policy"
                ERROR_CAMERA_IN_USE -> "Camera in use"
                ERROR_CAMERA_SERVICE -> "Fatal (service)"
                ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
                else -> "Unknown"
            }
            val exc = RuntimeException("Camera $cameraId error: ($error) $msg")
            // Only fails the continuation while it is still waiting, because an error that comes
            // after onOpened has already resumed it cannot resume it again.
            if (continuation.isActive) continuation.resumeWithException(exc)
        }
    }

    private class SessionStateCallback(
        private val continuation: Continuation<CameraCaptureSession>,
        private val device: CameraDevice
    ) : CameraCaptureSession.StateCallback() {

        /**
         * Resumes createSession with the session that initializeCamera stores and starts the
         * preview on.
         */
        override fun onConfigured(session: CameraCaptureSession) = continuation.resume(session)

        override fun onConfigureFailed(session: CameraCaptureSession) {
            val exc = RuntimeException("Camera ${device.id} session configuration failed")
            CrashReporter.recordException(exc)
            // The caller of createSession receives the exception, so initializeCamera stops before
            // it starts the preview.
            continuation.resumeWithException(exc)
        }
    }

    private class ImageAvailableListener(private val queue: ArrayBlockingQueue<Image>) : ImageReader.OnImageAvailableListener {
        override fun onImageAvailable(reader: ImageReader?) {
            // Runs on imageReaderThread; every image is acquired as soon as it is announced and
            // handed to takePhoto through the shared queue.
            val image = reader!!.acquireNextImage()
            queue.add(image)
        }
    }

}
