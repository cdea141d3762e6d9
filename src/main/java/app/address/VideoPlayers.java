package app.address;

import app.api.request.NetworkUtils;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Range;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Y_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.k_2;
import com.google.android.exoplayer2.q0_2;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.o_2;
import com.google.android.exoplayer2.source.w_2;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.a_2;
import com.google.android.exoplayer2.upstream.b_2;
import com.google.android.exoplayer2.upstream.d_2;

import crashreporting.CrashReporter;

import tracks.TrackSelector;
import playback.PlayerConfig;
import extractors.ExtractorProvider;

import mediaformat.MediaFormatWrapper;

import java.io.IOException;

public class VideoPlayers {

    public interface PlayerListener {
        void onCompleted();

        void onError(@NonNull String str);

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

        /**
         * Every setter and getter below works on this own MediaFormat, not on state kept by the
         * superclass.
         */
        public VideoMediaFormat(@NonNull String mime, int width, int height) {
            super(mime, width, height);
            this.format = MediaFormat.createVideoFormat(mime, width, height);
            setSize(width, height);
            setMimeType(mime);
        }

        public void setBitrateKbps(int bits) {
            // The value is multiplied by 1024, so 5000 becomes 5,120,000 bits per second.
            setInteger("bitrate", bits * 1024);
        }

        @Override
        @NonNull
        public MediaFormat toMediaFormat() {
            // The rotation is reset only when the key is already present. The same MediaFormat
            // instance is changed and returned.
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
    public static q0_2 createPlayerWithMute(@NonNull Context context, String videoUrl, boolean mute) {
        // This and createPlayerWithAudio differ only in the displayMuteHandler flag. createPlayer
        // is the muted variant with the handler.
        return createPlayerWithOptions(context, videoUrl, null, mute, false, false);
    }

    @NonNull
    public static q0_2 createPlayerWithAudio(@NonNull Context context, String videoUrl, boolean mute) {
        return createPlayerWithOptions(context, videoUrl, null, mute, false, true);
    }

    @NonNull
    public static q0_2 createPlayer(@NonNull Context context, String videoUrl) {
        return createPlayerWithAudio(context, videoUrl, true);
    }

    /**
     * Returns null when the raw resource cannot be opened.
     */
    public static q0_2 createRawResourcePlayer(@NonNull Context context, int resId, boolean mute) {
        return buildPlayer(context, mute, new RawResourceDataSource(context), RawResourceDataSource.buildRawResourceUri(resId));
    }

    @NonNull
    public static q0_2 createPlayerWithOptions(@NonNull Context context, String videoUrl, String audioUrl, boolean mute, boolean videoOnly, boolean displayMuteHandler) {
        PlayerConfig loadControl = new PlayerConfig.Builder(context).build();
        TrackSelector trackSelector = new TrackSelector(context);
        ExtractorProvider extractorsFactory = new ExtractorProvider();
        q0_2 player = new q0_2.a_2(context).d(trackSelector).c(extractorsFactory).b(loadControl).a();
        d_2 dataSourceFactory = new d_2(context, NetworkUtils.getUserAgent());
        // With a null videoUrl the player gets no media source and is not prepared. S(2) may still
        // be applied.
        if (videoUrl != null) {
            w_2 videoSource = new w_2.b_2(dataSourceFactory).a(Y_2.d(Uri.parse(videoUrl)));
            // videoOnly ignores both audioUrl and mute.
            if (videoOnly) {
                player.j(videoSource);
            } else if (audioUrl != null) {
                w_2 audioSource = new w_2.b_2(dataSourceFactory).a(Y_2.d(Uri.parse(audioUrl)));
                player.j(new MergingMediaSource(true, true, new o_2[]{videoSource, audioSource}));
                // When a separate audio track is merged in, mute is not applied.
                trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioMimeTypes("audio/raw", "audio/mpeg").build());
            } else {
                player.j(videoSource);
                if (mute) {
                    player.e(0.0f);
                }
            }
            player.d();
        }
        if (displayMuteHandler) {
            player.S(2);
        }
        return player;
    }

    private static q0_2 buildPlayer(@NonNull Context context, boolean mute, @NonNull a_2 dataSource, @NonNull Uri uri) {
        TrackSelector trackSelector = new TrackSelector(context);
        ExtractorProvider extractorsFactory = new ExtractorProvider();
        q0_2 player = new q0_2.a_2(context).d(trackSelector).c(extractorsFactory).a();
        b_2 dataSpec = new b_2(uri);
        try {
            // The source is opened here, so an unreadable resource fails before any player setup.
            // The factory below hands back this same opened instance each time.
            dataSource.t(dataSpec);
        } catch (IOException e) {
            return null;
        }
        a_2.a_3 dataSourceFactory = () -> passThrough(dataSource);
        player.j(new w_2.b_2(dataSourceFactory).a(Y_2.d(dataSource.p())));
        player.d();
        if (mute) {
            player.e(0.0f);
        }
        return player;
    }

    private static a_2 passThrough(a_2 dataSource) {
        return dataSource;
    }

    private static k_2 queryAvcDecoder() {
        k_2 decoderInfo = null;
        try {
            // On a query failure, a message and an exception are logged and null is returned.
            return MediaCodecUtil.r("video/avc", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            CrashReporter crashReporter = CrashReporter.INSTANCE;
            crashReporter.logMessage("Error querying requested decoder");
            crashReporter.recordException(new Exception("ErrorVideoDecoder"));
            return decoderInfo;
        }
    }

    public static Range<Integer> getAvcSupportedWidths() {
        k_2 info = queryAvcDecoder();
        if (info != null) {
            MediaCodecInfo.CodecCapabilities capabilities = info.d;
            // Null when no AVC decoder is found or it reports no capabilities. The same holds for
            // heights.
            if (capabilities != null) {
                return capabilities.getVideoCapabilities().getSupportedWidths();
            }
        }
        return null;
    }

    public static Range<Integer> getAvcSupportedHeights() {
        k_2 info = queryAvcDecoder();
        if (info != null) {
            MediaCodecInfo.CodecCapabilities capabilities = info.d;
            if (capabilities != null) {
                return capabilities.getVideoCapabilities().getSupportedHeights();
            }
        }
        return null;
    }
}
