package mediaformat;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

/**
 * A media format described by its MIME type and frame size. Subclasses hold the values and build
 * the platform {@link MediaFormat} from them.
 */
public abstract class MediaFormatWrapper {
    @NonNull
    private String mimeType;

    protected MediaFormatWrapper(@NonNull String mimeType, int width, int height) {
        this.mimeType = mimeType;
    }

    /** Sets the frame size under the platform's width and height keys. */
    public void setSize(int width, int height) {
        setInteger(MediaFormat.KEY_WIDTH, width);
        setInteger(MediaFormat.KEY_HEIGHT, height);
    }

    public void setMimeType(@NonNull String mimeType) {
        this.mimeType = mimeType;
    }

    @NonNull
    public String getMimeType() {
        return mimeType;
    }

    public abstract void setInteger(String key, int value);

    protected abstract int getInteger(String key);

    protected abstract String getString(String key);

    protected abstract long getLong(String key);

    @NonNull
    public abstract MediaFormat toMediaFormat();
}
