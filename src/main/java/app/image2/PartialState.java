package app.image2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import app.attrs.AppContextHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The image cache of ImageLoader: decoded bitmaps in memory (shared, and per activity), and the
 * fetched bytes in files under the app's cache dir. An entry past its expiry is a miss.
 */
public class PartialState {

    private static final PartialState instance = new PartialState();

    public static PartialState getInstance() {
        return instance;
    }

    public static class CacheResult {
        private final Bitmap bitmap;
        private final long expiry;
        private final ImageLoader.LoadSource source;

        CacheResult(Bitmap bitmap, long expiry, ImageLoader.LoadSource source) {
            this.bitmap = bitmap;
            this.expiry = expiry;
            this.source = source;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public long getExpiry() {
            return expiry;
        }

        public ImageLoader.LoadSource getSource() {
            return source;
        }
    }

    private static class MemoryEntry {
        final Bitmap bitmap;
        final long expiry;

        MemoryEntry(Bitmap bitmap, long expiry) {
            this.bitmap = bitmap;
            this.expiry = expiry;
        }
    }

    private final LruCache<String, MemoryEntry> memory =
            new LruCache<String, MemoryEntry>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, MemoryEntry entry) {
                    return entry.bitmap.getByteCount();
                }
            };

    private final Map<Activity, Map<String, Bitmap>> activityBitmaps = new WeakHashMap<>();

    private File fileFor(String key) {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    private static boolean expired(long expiry) {
        return expiry >= 0 && expiry < System.currentTimeMillis();
    }

    public boolean contains(String key) {
        MemoryEntry entry = memory.get(key);
        if (entry != null && !expired(entry.expiry)) return true;
        File file = fileFor(key);
        if (!file.exists()) return false;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return !expired(in.readLong());
        } catch (Exception e) {
            return false;
        }
    }

    /** Memory first, then the file, decoded to fit width x height and kept in memory. */
    public CacheResult loadBitmap(String key, boolean prefetch, int width, int height) {
        MemoryEntry entry = memory.get(key);
        if (entry != null) {
            if (!expired(entry.expiry)) return new CacheResult(entry.bitmap, entry.expiry, ImageLoader.LoadSource.MEMORY);
            memory.remove(key);
        }
        File file = fileFor(key);
        if (!file.exists()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            if (expired(expiry)) {
                file.delete();
                return null;
            }
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) return null;
            memory.put(key, new MemoryEntry(bitmap, expiry));
            return new CacheResult(bitmap, expiry, ImageLoader.LoadSource.DISK);
        } catch (Exception e) {
            return null;
        }
    }

    public void putInCache(String key, long expiry, byte[] data) {
        if (key == null || data == null) return;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeLong(expiry);
            out.write(data);
        } catch (Exception e) {
            fileFor(key).delete();
        }
    }

    /** Drops every decoded bitmap held in memory (on low memory); the files stay. */
    public synchronized void clearMemory() {
        memory.evictAll();
        activityBitmaps.clear();
    }

    /** Deletes the cached files whose expiry has passed. */
    public void removeExpiredFiles() {
        File[] files = new File(AppContextHolder.getContext().getCacheDir(), "images").listFiles();
        if (files == null) return;
        for (File file : files) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                if (!expired(in.readLong())) continue;
            } catch (Exception e) {
                // An unreadable file is dropped like an expired one.
            }
            file.delete();
        }
    }

    public void putInMemory(String key, long expiry, Bitmap bitmap) {
        if (key != null && bitmap != null) memory.put(key, new MemoryEntry(bitmap, expiry));
    }

    public synchronized Bitmap getMemoryBitmap(String key, Activity activity) {
        Map<String, Bitmap> bitmaps = activityBitmaps.get(activity);
        return bitmaps != null ? bitmaps.get(key) : null;
    }

    public synchronized void putMemoryBitmap(String key, Bitmap bitmap, Activity activity) {
        Map<String, Bitmap> bitmaps = activityBitmaps.get(activity);
        if (bitmaps == null) {
            bitmaps = new HashMap<>();
            activityBitmaps.put(activity, bitmaps);
        }
        bitmaps.put(key, bitmap);
    }
}
