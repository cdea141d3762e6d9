/*
 * Keeps a first-in, first-out queue of images to prefetch, deduplicated by a key made from a
 * per-instance prefix and the image's base URL. The queued map records each key's state: true
 * while the image waits in pending, false once poll() hands it out or enqueue() marks it. poll()
 * skips entries not marked true. The same keys are passed to ImageLoader, so cancel, pause and
 * resume calls reach requests registered under them.
 */
package app.image2;

import com.dorrenia.wish.api.model.WishImage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImagePrefetcher {

    private ConcurrentLinkedQueue<WishImage> pending;
    private ConcurrentHashMap<String, Boolean> queued;
    private String prefix;

    public ImagePrefetcher() {
        reset();
        // The prefetcher has no toString() of its own, so Object.toString() supplies the prefix,
        // which usually differs between instances.
        prefix = this.toString() + "prefetch_";
    }

    private void reset() {
        pending = new ConcurrentLinkedQueue<>();
        queued = new ConcurrentHashMap<>();
    }

    /**
     * Marking the key false makes poll() skip the image if it is still pending and makes add()
     * ignore it later.
     */
    public void enqueue(WishImage image) {
        String key = keyOf(image);
        // mark as handled and stop its pending load
        queued.put(key, Boolean.FALSE);
        ImageLoader.getInstance().cancel(key);
    }

    /**
     * Every known key is cancelled, then reset() swaps in new, empty collections.
     */
    public void clear() {
        for (Map.Entry<String, Boolean> entry : queued.entrySet()) {
            ImageLoader.getInstance().cancel(entry.getKey());
        }
        reset();
    }

    /**
     * Returns null once pending is empty; for example, after add(a), add(b) and enqueue(b), the
     * first poll returns a and the second returns null.
     */
    public WishImage poll() {
        while (true) {
            WishImage image = pending.poll();
            if (image != null) {
                String baseUrl = keyOf(image);
                // skip images that were already handled
                if (Boolean.TRUE.equals(queued.get(baseUrl))) {
                    // Flipping the key to false means the same image is never returned twice,
                    // while add() still rejects it because the key remains present.
                    queued.put(baseUrl, false);
                } else {
                    continue;
                }
            }
            return image;
        }
    }

    public String keyOf(WishImage image) {
        return prefix + image.getBaseUrlString();
    }

    public void pauseAll() {
        for (Map.Entry<String, Boolean> entry : queued.entrySet()) {
            ImageLoader.getInstance().pause(entry.getKey());
        }
    }

    /**
     * The first add of a key wins; later adds are ignored until clear().
     */
    public void add(WishImage image) {
        if (image != null) {
            String key = keyOf(image);
            if (!queued.containsKey(key)) {
                pending.add(image);
                queued.put(key, true);
            }
        }
    }

    /**
     * Only keys still in the map are resumed, and ImageLoader ignores those it has no request for.
     */
    public void resumeAll() {
        for (Map.Entry<String, Boolean> entry : queued.entrySet()) {
            ImageLoader.getInstance().resume(entry.getKey());
        }
    }

}
