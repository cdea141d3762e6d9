/*
 * Creates and tracks one ExoPlayer per integer position, with every media source read through a
 * shared 100 MiB on-disk cache. createPlayer and createPlayerWithVideo build a player, attach a
 * progressive or merged video and audio source, and store it with savePlayer. savePlayer releases
 * any player already held at that position. The play, pause, query and release methods then act on
 * the players map by position. The cache lives in the companion object and is created once per
 * process, so every helper instance shares it.
 */
package app.address

import android.content.Context
import android.net.Uri
import app.address.NetworkQualityDetector.ConnectionQuality
import app.api.request.NetworkUtils
import app.device.shiftKeysDown
import app.startup.LogFacade
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import java.io.File

class ExoVideoHelper(
    private val context: Context,
    val videoConfig: VideoConfig? = null
) {
    // data source factory backed by the shared video cache, created on first use
    private val cacheDataSourceFactory by lazy {
        CacheDataSource
            .Factory()
            .setCache(createCache(context.applicationContext))
            .setUpstreamDataSourceFactory(
                DefaultDataSourceFactory(
                    context,
                    NetworkUtils.userAgent
                )
            )
    }

    // tracks ExoPlayer for each position
    var players: MutableMap<Int, ExoPlayer> = mutableMapOf()
        private set

    /**
     * Clipping is applied only when videoConfig exists and shouldClip is true. Otherwise the item
     * is just the URL.
     */
    private fun createMediaItem(url: String?): MediaItem {
        val mediaItemBuilder = MediaItem.Builder()
            .setUri(url)
        if (videoConfig?.shouldClip == true) {
            mediaItemBuilder.setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(videoConfig.startPositionMs)
                    .setEndPositionMs(videoConfig.endPositionMs)
                    .build()
            )
        }
        return mediaItemBuilder.build()
    }


    private fun getPlayer(position: Int) = this.players[position]

    /**
     * Tries the URLs stored under the minimum kbps of EXCELLENT, then MODERATE, then POOR. It
     * returns the first one that equals the fallback or is fully cached. If none match, it returns
     * fallbackVideoUrl, so uncached higher-quality variants are never streamed.
     */
    private fun pickQualityUrl(
        qualityMap: HashMap<Int, String>,
        fallbackVideoUrl: String
    ): String = listOf(
        ConnectionQuality.EXCELLENT,
        ConnectionQuality.MODERATE,
        ConnectionQuality.POOR,
    )
        .map { ConnectionQuality.getMinKbps(it) }
        .map(qualityMap::get)
        .firstOrNull { it.equals(fallbackVideoUrl) || isUrlCached(it.toString()) }
        ?: fallbackVideoUrl


    /**
     * Builds the cache key the same way the data source factory does, so the lookup matches what
     * playback stored.
     */
    private fun isUrlCached(url: String): Boolean {
        val uri = Uri.parse(url)
        val cacheKey = cacheDataSourceFactory.cacheKeyFactory.buildCacheKey(DataSpec(uri))
        return cache?.run {
            val contentLength = ContentMetadata.getContentLength(getContentMetadata(cacheKey))
            // A negative length means the cache has no recorded total length for the key, so
            // completeness cannot be checked.
            if (contentLength < 0) {
                return@run false
            }
            // The URL is cached only if every byte from 0 to the recorded length is present. For
            // example, 5,000,000 of 5,000,000 gives true, and 4,999,999 gives false.
            contentLength == getCachedBytes(cacheKey, 0, contentLength)
        } ?: false
    }

    fun removePlayer(position: Int) {
        // Replaces the map with the result of shiftKeysDown(position). No player is released here.
        players = players.shiftKeysDown(position)
    }

    fun hasPlayer(position: Int) = getPlayer(position) != null

    companion object {
        /**
         * 100 × 1024 × 1024 = 104,857,600 bytes. The LRU evictor removes the least recently used
         * content once this size is exceeded.
         */
        private const val CACHE_SIZE = (100 * 1024 * 1024).toLong()
        var cache: Cache? = null

        fun createCache(applicationContext: Context): Cache {
            val cacheDirectory = File(applicationContext.cacheDir, "video_clip_downloads")

            // Returns the existing instance when there is one. ExoPlayer allows only one
            // SimpleCache per folder, and a second one on "video_clip_downloads" would fail.
            return cache ?: SimpleCache(
                cacheDirectory,
                LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
                StandaloneDatabaseProvider(applicationContext)
            ).also {
                cache = it
            }
        }
    }

    private fun savePlayer(
        position: Int,
        exoPlayer: ExoPlayer,
    ) {
        LogFacade.i("ExoVideoHelper savePlayer: $position")
        // The old player is released before it is replaced, so its decoders and resources are
        // freed rather than left orphaned.
        if (players.containsKey(position)) {
            players[position]?.release()
            players.remove(position)
        }
        players[position] = exoPlayer
    }

    fun isMp4Url(videoUrl: String?): Boolean {
        return videoUrl.isNullOrEmpty().not() && videoUrl?.contains("mp4") == true
    }


    /**
     * This method uses the context passed in for building the player and the cached factory for
     * media. If videoUrl is null, no source is set and prepare is not called, but the player is
     * still saved and returned.
     */
    fun createPlayerWithVideo(
        context: Context,
        videoUrl: String?,
        superimposeAudioUrl: String?,
        mute: Boolean,
        doesVideoContainAudio: Boolean,
        looping: Boolean,
        qualityMap: HashMap<Int, String>,
        position: Int
    ): ExoPlayer {

        val loadControl = DefaultLoadControl.Builder().build()
        val trackSelector = DefaultTrackSelector(context)
        val extractorsFactory = DefaultMediaSourceFactory(context, DefaultExtractorsFactory())
        val playerBuilder =
            ExoPlayer.Builder(context).setTrackSelector(trackSelector).setMediaSourceFactory(
                extractorsFactory
            ).setLoadControl(loadControl)

        val renderersFactory = DefaultRenderersFactory(context).apply {
            setEnableDecoderFallback(true)
        }
        val exoPlayer =
            playerBuilder.setRenderersFactory(renderersFactory).build()

        videoUrl?.run {
            // The quality map can swap in a fully cached variant of the video.
            val mp4Url = pickQualityUrl(qualityMap, videoUrl)
            val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(mp4Url)))
            // A video with its own audio is played alone, and superimposeAudioUrl is ignored.
            if (doesVideoContainAudio) {
                exoPlayer.setMediaSource(mediaSource)
            } else {
                if (superimposeAudioUrl != null) {
                    val audioSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(superimposeAudioUrl)))
                    // The two flags adjust period time offsets and clip both durations to the
                    // shorter source, so the video and the added audio end together.
                    val mergingMediaSource = MergingMediaSource(
                        true,
                        true,
                        mediaSource,
                        audioSource
                    )
                    exoPlayer.setMediaSource(mergingMediaSource)
                    // Raw and MPEG audio are preferred when choosing the audio track of the merged
                    // source.
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters()
                            .setPreferredAudioMimeTypes(MimeTypes.AUDIO_RAW, MimeTypes.AUDIO_MPEG).build()
                    )
                } else {
                    exoPlayer.setMediaSource(mediaSource)
                    // mute is honoured only in this branch, for a video with no audio and no
                    // overlay.
                    if (mute) {
                        exoPlayer.volume = 0F
                    }
                }
            }
            exoPlayer.prepare()
        }

        if (looping) {
            exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        }

        savePlayer(position, exoPlayer)

        return exoPlayer
    }

    /**
     * Returns null, and saves nothing, for a URL that fails isMp4Url. Unlike
     * createPlayerWithVideo, it always loops, takes clipping and mute from videoConfig, and does
     * not call prepare.
     */
    fun createPlayer(
        videoUrl: String?,
        position: Int,
        audioUrl: String? = null,
    ): ExoPlayer? {
        if (isMp4Url(videoUrl).not()) {
            return null
        }

        val loadControl = DefaultLoadControl.Builder().build()
        val trackSelector = DefaultTrackSelector(context)
        val extractorsFactory = DefaultMediaSourceFactory(context, DefaultExtractorsFactory())
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)
        var mediaSource = mediaSourceFactory.createMediaSource(createMediaItem(videoUrl))

        // An empty audioUrl is treated like null, so no merge happens.
        if (audioUrl?.isNotEmpty() == true) {
            val fallbackMediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(audioUrl)))
            mediaSource = MergingMediaSource(true, true, mediaSource, fallbackMediaSource)
        }

        val playerBuilder = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(extractorsFactory)
            .setLoadControl(loadControl)

        val renderersFactory = DefaultRenderersFactory(context).apply {
            setEnableDecoderFallback(true)
        }

        val exoPlayer = playerBuilder
            .setRenderersFactory(renderersFactory)
            .build()

        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        if (videoConfig?.mute == true) {
            exoPlayer.volume = 0F
        }

        savePlayer(
            position,
            exoPlayer
        )

        return exoPlayer
    }

    /**
     * A position counts only while its player's isPlaying is true. A paused or buffering player is
     * left out.
     */
    fun getPlayingPositions(): Set<Int> {
        return players
            .filter { (_, player) -> player?.isPlaying == true }
            .keys
    }

    fun isPlaying(position: Int): Boolean {
        return getPlayingPositions().contains(position)
    }

    /**
     * This checks for playing players, not stored ones. It is true when players exist but none is
     * playing.
     */
    fun isEmpty(): Boolean {
        return getPlayingPositions().isEmpty()
    }


    /**
     * pause is called only when playWhenReady is true. A missing position does nothing.
     */
    fun pausePlayer(pausePosition: Int) {
        LogFacade.i("ExoVideoHelper try to pause: $pausePosition")
        if (getPlayer(pausePosition)?.playWhenReady == true) {
            LogFacade.i("ExoVideoHelper pause: $pausePosition")
            getPlayer(pausePosition)?.pause()
        }
    }

    fun pauseAll() = getPlayingPositions().forEach(this::pausePlayer)

    fun playPlayer(playPosition: Int) {
        LogFacade.i("ExoVideoHelper try to play: $playPosition")
        // A missing player gives null, which is not equal to false, so nothing happens. Only an
        // existing player that is not set to play gets play().
        if (getPlayer(playPosition)?.playWhenReady == false) {
            LogFacade.i("ExoVideoHelper start play: $playPosition")
            getPlayer(playPosition)?.play()
        }
    }

    fun releaseAllPlayers(needClear: Boolean = false) {
        LogFacade.i("ExoVideoHelper releaseAllPlayers, needClear: $needClear")
        // Each player is released, but the entries stay unless needClear is true. After that,
        // hasPlayer still reports them.
        players.map { it.value?.let { it.release() } }
        if (needClear) players.clear()
    }

    fun releasePlayer(position: Int) {
        LogFacade.i("ExoVideoHelper releasePlayer: $position")
        val player = players[position]
        player?.release()
    }

    /**
     * Replaces the source on the given player and prepares it through the cache. A null player
     * makes this a no-op.
     */
    fun setVideoSource(exoPlayer: ExoPlayer?, videoUrl: String) {
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        exoPlayer?.setMediaSource(mediaSource)
        exoPlayer?.prepare()
    }
}
