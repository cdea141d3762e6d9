/*
 * Builds ExoPlayer instances for streamed URLs or bundled raw resources, and asks the device's AVC
 * decoder which frame sizes it supports. The URL-based create methods all call
 * createPlayerWithOptions, which sets up a load control, track selector and extractor factory,
 * picks either a single video source or a merged video-plus-audio source, and prepares the player
 * only when a video URL is given. Raw resources go through buildPlayer, which opens the data
 * source once as a probe and returns null if that fails. VideoMediaFormat wraps a platform
 * MediaFormat behind MediaFormatWrapper's accessors.
 */
package app.address;

import app.api.request.NetworkUtils;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Range;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import crashreporting.CrashReporter;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import mediaformat.MediaFormatWrapper;

import java.io.IOException;

public class VideoPlayers {

    public interface PlayerListener {
        void onCompleted();

        void onError(@NonNull String message);

        void onPrepared();
    }

    public static class VideoConfig {
        public int bitrate = 5000;
        public long durationUs = -1;
        public int frameRate = 30;
        public int keyFrameInterval = 1;
        public int maxHeight = -1;
        public int maxWidth = -1;
    }

    public static class VideoMediaFormat extends MediaFormatWrapper {
        private MediaFormat format;

        public VideoMediaFormat(@NonNull String mime, int width, int height) {
            super(mime, width, height);
            // This field is assigned before setSize and setMimeType run, because the overridden
            // accessors below all read and write it.
            this.format = MediaFormat.createVideoFormat(mime, width, height);
            setSize(width, height);
            setMimeType(mime);
        }

        public void setBitrateKbps(int bits) {
            // The argument is multiplied by 1024, so 5000 kbps is stored as 5,120,000 under
            // "bitrate".
            setInteger("bitrate", bits * 1024);
        }

        @Override
        @NonNull
        public MediaFormat toMediaFormat() {
            // A stored rotation is reset to 0 before the format is handed out. The key is only
            // overwritten when it already exists, so no rotation entry is added.
            if (this.format.containsKey("rotation-degrees")) {
                this.format.setInteger("rotation-degrees", 0);
            }
            return this.format;
        }

        // Integer lookup is not implemented by this format.
        protected int getInteger(String key) {
            throw new AbstractMethodError();
        }

        @Override
        protected String getString(String key) {
            return this.format.getString(key);
        }

        @Override
        public void setInteger(String key, int value) {
            this.format.setInteger(key, value);
        }

        @Override
        protected long getLong(String key) {
            return this.format.getLong(key);
        }
    }

    @NonNull
    public static SimpleExoPlayer createPlayerWithMute(@NonNull Context context, String videoUrl, boolean mute) {
        // Passes the mute flag with no audio URL and not video-only, and turns looping off.
        return createPlayerWithOptions(context, videoUrl, null, mute, false, false);
    }

    @NonNull
    public static SimpleExoPlayer createPlayerWithAudio(@NonNull Context context, String videoUrl, boolean mute) {
        // Same as createPlayerWithMute except that displayMuteHandler is true, which sets the
        // player to repeat all.
        return createPlayerWithOptions(context, videoUrl, null, mute, false, true);
    }

    @NonNull
    public static SimpleExoPlayer createPlayer(@NonNull Context context, String videoUrl) {
        // Gives a muted player that loops.
        return createPlayerWithAudio(context, videoUrl, true);
    }

    public static SimpleExoPlayer createRawResourcePlayer(@NonNull Context context, int resId, boolean mute) {
        // Can return null, because buildPlayer returns null when the resource cannot be opened.
        return buildPlayer(context, mute, new RawResourceDataSource(context), RawResourceDataSource.buildRawResourceUri(resId));
    }

    @NonNull
    public static SimpleExoPlayer createPlayerWithOptions(@NonNull Context context, String videoUrl, String audioUrl, boolean mute, boolean videoOnly, boolean displayMuteHandler) {
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, extractorsFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        // HTTP requests from the progressive sources send the user agent supplied by NetworkUtils.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, NetworkUtils.getUserAgent());
        // With a null videoUrl the player gets no media source and is not prepared. The repeat mode
        // may still be set.
        if (videoUrl != null) {
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));
            // videoOnly takes precedence over audioUrl: the audio URL is ignored and mute is not
            // applied in this branch.
            if (videoOnly) {
                player.setMediaSource(videoSource);
            } else if (audioUrl != null) {
                ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(audioUrl)));
                // The two progressive sources play as one, with period time offsets adjusted and
                // durations clipped so the tracks line up. Mute is not applied in this branch.
                player.setMediaSource(new MergingMediaSource(true, true, new MediaSource[]{videoSource, audioSource}));
                // When the merged source offers several audio tracks, raw PCM or MPEG audio is
                // preferred.
                trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioMimeTypes("audio/raw", "audio/mpeg").build());
            } else {
                player.setMediaSource(videoSource);
                // Mute only applies when there is a single video source and no audio URL.
                if (mute) {
                    player.setVolume(0.0f);
                }
            }
            player.prepare();
        }
        // displayMuteHandler only controls looping here. The repeat mode is set even when no
        // source was set or prepared.
        if (displayMuteHandler) {
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
        return player;
    }

    /**
     * Unlike createPlayerWithOptions, this builds the player with the builder's default load
     * control.
     */
    private static SimpleExoPlayer buildPlayer(@NonNull Context context, boolean mute, @NonNull DataSource dataSource, @NonNull Uri uri) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, extractorsFactory).setTrackSelector(trackSelector).build();
        DataSpec dataSpec = new DataSpec(uri);
        try {
            // The source is opened and closed here, so an unreadable resource fails before any player setup.
            // The factory below hands back this same instance each time.
            dataSource.open(dataSpec);
            dataSource.close();
        } catch (IOException e) {
            player.release();
            // The player is released before returning null so that it does not stay allocated;
            // callers get null instead of a player.
            return null;
        }
        DataSource.Factory dataSourceFactory = () -> passThrough(dataSource);
        player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri)));
        player.prepare();
        if (mute) {
            player.setVolume(0.0f);
        }
        return player;
    }

    /**
     * Returns its argument unchanged; only the factory lambda above uses it.
     */
    private static DataSource passThrough(DataSource dataSource) {
        return dataSource;
    }

    /**
     * Asks for an AVC decoder that is neither secure nor tunneling. If the query throws, a message
     * and an exception are sent to CrashReporter and null is returned.
     */
    private static com.google.android.exoplayer2.mediacodec.MediaCodecInfo queryAvcDecoder() {
        com.google.android.exoplayer2.mediacodec.MediaCodecInfo decoderInfo = null;
        try {
            return MediaCodecUtil.getDecoderInfo("video/avc", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            CrashReporter crashReporter = CrashReporter.INSTANCE;
            crashReporter.logMessage("Error querying requested decoder");
            crashReporter.recordException(new Exception("ErrorVideoDecoder"));
            return decoderInfo;
        }
    }

    /**
     * Returns null when no decoder is found or it reports no capabilities; otherwise returns the
     * widths the decoder accepts. The decoder is queried again on each call.
     */
    public static Range<Integer> getAvcSupportedWidths() {
        com.google.android.exoplayer2.mediacodec.MediaCodecInfo info = queryAvcDecoder();
        if (info != null) {
            MediaCodecInfo.CodecCapabilities capabilities = info.capabilities;
            if (capabilities != null) {
                return capabilities.getVideoCapabilities().getSupportedWidths();
            }
        }
        return null;
    }

    /**
     * Works like getAvcSupportedWidths but returns the supported heights, also querying the
     * decoder on each call.
     */
    public static Range<Integer> getAvcSupportedHeights() {
        com.google.android.exoplayer2.mediacodec.MediaCodecInfo info = queryAvcDecoder();
        if (info != null) {
            MediaCodecInfo.CodecCapabilities capabilities = info.capabilities;
            if (capabilities != null) {
                return capabilities.getVideoCapabilities().getSupportedHeights();
            }
        }
        return null;
    }
}
