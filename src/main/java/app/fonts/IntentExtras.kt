package app.fonts

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import app.address.VideoPlayers
import app.attrs.AppContextHolder
import java.io.File
import java.io.Serializable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Puts values into and reads them back from intents and argument bundles. Parcelable and
 * Serializable values travel in the extras themselves; any other object stays in this process and
 * the extras carry only a key to it. Also builds the share and media-picker intents.
 */
object IntentExtras {

    private const val OBJECT_KEY_PREFIX = "IntentExtras:object:"

    /** Objects that are neither Parcelable nor Serializable, by the key their extra carries. */
    private val objects = ConcurrentHashMap<String, Any>()

    private fun Bundle.putValue(key: String, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when {
            value == null -> remove(key)
            value is Parcelable -> putParcelable(key, value)
            value is List<*> && value.all { it is Parcelable } ->
                putParcelableArrayList(key, ArrayList(value as List<Parcelable>))
            value is List<*> && value.all { it == null || it is Serializable } -> putSerializable(key, ArrayList(value))
            value is Serializable -> putSerializable(key, value)
            else -> {
                val objectKey = OBJECT_KEY_PREFIX + UUID.randomUUID()
                objects[objectKey] = value
                putString(key, objectKey)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun Bundle.value(key: String?): Any? {
        val raw = get(key)
        return if (raw is String && raw.startsWith(OBJECT_KEY_PREFIX)) objects[raw] else raw
    }

    private fun Intent.extrasFor(): Bundle = extras ?: Bundle()

    private fun Intent.putValue(key: String, value: Any?) {
        val bundle = Bundle()
        bundle.putValue(key, value)
        if (value == null) removeExtra(key) else putExtras(bundle)
    }

    // Writing

    @JvmStatic
    fun put(intent: Intent, key: String, value: Any?) = intent.putValue(key, value)

    @JvmStatic
    fun put(bundle: Bundle, key: String, value: Any?) = bundle.putValue(key, value)

    @JvmStatic
    fun putExtra(intent: Intent, key: String, value: Any?) = intent.putValue(key, value)

    @JvmStatic
    fun putNullableExtra(intent: Intent, key: String, value: Any?) = intent.putValue(key, value)

    @JvmStatic
    fun putObjectExtra(intent: Intent, key: String, value: Any?) = intent.putValue(key, value)

    @JvmStatic
    fun putWrappedExtra(intent: Intent, key: String, value: Any?) = intent.putValue(key, value)

    @JvmStatic
    fun putIntentExtra(intent: Intent, key: String, value: Intent?) = intent.putValue(key, value)

    @JvmStatic
    fun putParcelable(intent: Intent, key: String, value: Any?) = intent.putValue(key, value)

    @JvmStatic
    fun putParcelable(bundle: Bundle, key: String, value: Any?) = bundle.putValue(key, value)

    @JvmStatic
    fun putListExtra(intent: Intent, key: String, list: List<*>?) = intent.putValue(key, list)

    @JvmStatic
    fun putExtraList(intent: Intent, key: String, list: List<*>?) = intent.putValue(key, list)

    // Reading

    @JvmStatic
    fun get(intent: Intent?, key: String?): Any? = intent?.extras?.value(key)

    @JvmStatic
    fun <T> get(bundle: Bundle?, key: String, type: Class<T>): T? = type.cast(bundle?.value(key))

    @JvmStatic
    fun <T> get(intent: Intent?, key: String, type: Class<T>): T? = type.cast(get(intent, key))

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getExtra(intent: Intent?, key: String): T? = get(intent, key) as T?

    @JvmStatic
    fun <T> getExtra(intent: Intent?, key: String, type: Class<T>): T? = get(intent, key, type)

    @JvmStatic
    fun <T> getTypedExtra(intent: Intent?, key: String, type: Class<T>): T? = get(intent, key, type)

    @JvmStatic
    fun getParcelable(intent: Intent?, key: String): Any? = get(intent, key)

    @JvmStatic
    fun getParcelable(bundle: Bundle?, key: String): Any? = bundle?.value(key)

    @JvmStatic
    fun <T> getParcelable(bundle: Bundle?, key: String, type: Class<T>): T? = get(bundle, key, type)

    @JvmStatic
    fun <T> getParcelable(intent: Intent?, key: String, type: Class<T>): T? = get(intent, key, type)

    @JvmStatic
    fun getParcelableExtra(intent: Intent?, key: String): Any? = get(intent, key)

    @JvmStatic
    fun <T> getParcelableExtra(intent: Intent?, key: String, type: Class<T>): T? = get(intent, key, type)

    @JvmStatic
    fun getParcelableExtraCompat(intent: Intent?, key: String): Any? = get(intent, key)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getParcelableArrayList(intent: Intent?, key: String?): ArrayList<T>? = get(intent, key) as? ArrayList<T>

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getParcelableArrayList(bundle: Bundle?, key: String): ArrayList<T>? = bundle?.value(key) as? ArrayList<T>

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getListExtra(intent: Intent?, key: String): List<T>? = get(intent, key) as? List<T>

    /** False for a null intent and for one that carries neither an action, data nor extras. */
    @JvmStatic
    fun isValidIntent(intent: Intent?): Boolean =
        intent != null && (intent.action != null || intent.data != null || intent.extras?.isEmpty == false)

    // Intents

    /** A chooser-ready plain-text share; null when there is nothing to share. */
    @JvmStatic
    fun createShareIntent(subject: String?, text: String?): Intent? {
        if (subject.isNullOrEmpty() && text.isNullOrEmpty()) return null
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            text?.let { putExtra(Intent.EXTRA_TEXT, it) }
        }
    }

    @JvmStatic
    fun createImagePickerIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)

    @JvmStatic
    fun createVideoPickerIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE)

    /** Picks images and videos, several at once. */
    @JvmStatic
    fun createGalleryIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            .addCategory(Intent.CATEGORY_OPENABLE)

    /** "video" records a video; any other destination takes a photo. */
    @JvmStatic
    fun createCameraIntent(destination: String?): Intent =
        Intent(if (destination.equals("video", ignoreCase = true)) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)

    @JvmStatic
    fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    /** Whether the content's MIME type, as the content resolver gives it, starts with [type]. */
    @JvmStatic
    fun isMediaType(uri: Uri, type: String): Boolean =
        AppContextHolder.getContext().contentResolver.getType(uri)?.startsWith("$type/") == true

    /**
     * The picked items of [type]: every item of a multiple pick, else the single result, else the
     * file that the request asked the camera to write.
     */
    @JvmStatic
    fun getMediaUris(requestIntent: Intent?, resultData: Intent?, type: String): List<Uri> {
        val clipData = resultData?.clipData
        val picked = when {
            clipData != null -> (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
            resultData?.data != null -> listOf(resultData.data!!)
            else -> listOfNotNull(getExtra<Uri>(requestIntent, "ExtraTemporaryFileUrl"))
        }
        return picked.filter { it.scheme == "file" || isMediaType(it, type) }
    }

    /**
     * The picked image of an image-picker or camera result, decoded to fit the screen; null when
     * nothing was picked or the image can't be decoded.
     */
    @JvmStatic
    fun loadBitmap(requestIntent: Intent?, resultData: Intent?): Bitmap? =
        getMediaUris(requestIntent, resultData, "image").firstOrNull()?.let {
            BitmapUtil.decodeUriSafely(it, ScreenUtils.getScreenWidth(null), ScreenUtils.getScreenHeight(null))
        }

    /**
     * Readies a picked video for upload. One longer than the spec's duration is refused
     * (listener.onCompleted); one that can't be read fails (listener.onPrepared); otherwise its
     * bytes are copied to [temporaryFileUrl] (or a new cache file) and listener.onError gets that
     * file's path to upload. The video goes as recorded: it is not re-encoded to the spec's size
     * or bitrate.
     */
    @JvmStatic
    fun processVideo(
        videoUri: Uri,
        temporaryFileUrl: Uri?,
        videoSpecification: VideoPlayers.VideoConfig,
        listener: VideoPlayers.PlayerListener,
    ) {
        val context = AppContextHolder.getContext()
        val output = try {
            val retriever = MediaMetadataRetriever()
            val durationMs = try {
                retriever.setDataSource(context, videoUri)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            } finally {
                retriever.release()
            }
            if (videoSpecification.durationUs > 0 && durationMs != null && durationMs * 1000 > videoSpecification.durationUs) {
                listener.onCompleted()
                return
            }
            val target = temporaryFileUrl?.path?.let { File(it) }
                ?: File.createTempFile("upload_video", ".mp4", context.cacheDir)
            context.contentResolver.openInputStream(videoUri).use { input ->
                requireNotNull(input) { "Video can't be opened: $videoUri" }
                target.outputStream().use { input.copyTo(it) }
            }
            target
        } catch (e: Exception) {
            listener.onPrepared()
            return
        }
        listener.onError(output.absolutePath)
    }
}

/** Extension forms of [IntentExtras.put]: the value is read back with IntentExtras.get. */
fun Intent.put(key: String, value: Any?) = IntentExtras.put(this, key, value)

fun Intent.setExtra(key: String, value: Any?) = IntentExtras.put(this, key, value)

fun <T> Intent.getExtra(key: String): T? = IntentExtras.getExtra(this, key)

fun Intent.putParcelableExtra(key: String, value: Any?) = IntentExtras.putParcelable(this, key, value)

/** A plain-text share intent, built even when there is neither subject nor text. */
fun buildShareIntent(nullableSubject: String?, text: String?): Intent =
    Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        nullableSubject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
    }

/** JPEG at BitmapUtil's quality, Base64-encoded; null for no bitmap or a failed encoding. */
fun Bitmap?.toBase64(): String? = this?.let { BitmapUtil.toBase64(it) }
