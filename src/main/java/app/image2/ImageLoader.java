/*
 * Loads bitmaps for image views or other targets from an activity-scoped memory cache, from
 * PartialState, from content or file URIs, over HTTP with one shared OkHttp client, or from app
 * resources, and shows them on the main thread. A caller builds an ImageRequest and passes it to
 * load(), which cancels any request registered under the same key, registers the new one in the
 * targets map, and calls startLoad(). startLoad() shows a memory-cache hit at once; otherwise it
 * picks a priority, and dispatchRequest() runs the request's load() on that priority's thread
 * pool. load() tries each cache level, then the source, applies transformations, and hands the
 * result to deliverBitmap(), which updates the target and callback on the main thread and then
 * releases the request. The registry, pools and client are shared by every request, and pause,
 * resume and cancel by key act through the registry.
 */
package app.image2;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.fonts.BitmapUtil;
import app.fonts.ScreenUtils;
import app.network.error.DeeplinkStore;
import app.network.error.RequestQueue;
import app.network.interceptors.FacebookAccessTokenInterceptor;
import app.network.interceptors.ImageAcceptHeaderInterceptor;
import app.attrs.AppContextHolder;
import com.dorrenia.wish.ui.image.ZoomingImageView;

import crashreporting.CrashReporter;

import drawable.TransitionDrawable;
import widget.DrawableHolder;

import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {

    // use a static instance
    private static ImageLoader instance = new ImageLoader();

    // use a priority based HashMap to maintain a hierarchy for our service requests
    private HashMap<LoadPriority, ThreadPoolExecutor> executors;

    // registry for targets, says who should be served
    private ConcurrentHashMap<Object, ImageRequest> targets;

    /**
     * Set in initClient() to the OkHttp dispatcher's executor service, so cancelAsync() never runs
     * Call.cancel() on the caller's thread, which is often the main thread inside release().
     */
    private Executor cancelExecutor;
    /**
     * Built once by the constructor and used for every request's HTTP call.
     */
    private OkHttpClient client;

    /**
     * Passed to RequestTarget.showBitmap(); load() leaves it null for content or file URIs and for
     * resources, and ImageViewTarget skips its fade only for MEMORY.
     */
    public enum LoadSource {
        MEMORY, DISK, NETWORK
    }

    /**
     * key() is appended to the request's cache key, so two transformations with different output
     * need different keys or they share cached bitmaps.
     */
    public interface BitmapTransformation {
        Bitmap transform(Bitmap input);
        String key();
    }

    /**
     * Each value gets its own fixed pool; startLoad() picks one per request.
     */
    private enum LoadPriority {
        PREFETCH, CACHED, DEFAULT
    }

    private static class PriorityThread extends Thread {
        private int priorityLevel;

        public PriorityThread(Runnable runnable, int priority) {
            super(runnable);
            this.priorityLevel = priority;
        }

        @Override
        public void run() {
            // Process.setThreadPriority() applies to the calling thread, so it has to run here on
            // the new thread itself rather than in the factory that creates it.
            android.os.Process.setThreadPriority(priorityLevel);
            super.run();
        }
    }

    private ImageLoader() {
        targets = new ConcurrentHashMap<>();

        initClient();

        executors = new HashMap<>();
        for (LoadPriority priority : LoadPriority.values()) {
            // PREFETCH and CACHED pools get 2 threads, DEFAULT gets 3.
            int numThreads = 2;
            if (priority != LoadPriority.PREFETCH && priority != LoadPriority.CACHED) {
                numThreads = 3;
            }
            // Pool threads start only when work is submitted, so setting the factory right after
            // creation means every worker is a PriorityThread with the pool's priority.
            ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(numThreads);
            executor.setThreadFactory(new PriorityThreadFactory(priority));
            executors.put(priority, executor);
        }
    }

    /** Run once at app start: clears the image files past their expiry, on the cached-load threads. */
    public void initialize() {
        // Runs on the CACHED pool, so the cleanup queues behind and alongside cached loads instead
        // of the caller's thread.
        executors.get(LoadPriority.CACHED).execute(new Runnable() {
            @Override
            public void run() {
                PartialState.getInstance().removeExpiredFiles();
            }
        });
    }

    /**
     * Any Throwable from cancel() is dropped; the request has already been released by the time
     * this runs.
     */
    private void cancelAsync(@NonNull final Call call) {
        cancelExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call.cancel();
                } catch (Throwable t) {}
            }
        });

    }

    /**
     * Removes whatever is stored under the request's current getKey(), so the key must be the same
     * one used when load() registered it.
     */
    private void forgetTarget(ImageRequest request) {
        targets.remove(request.getKey());
    }

    /**
     * Maps PREFETCH to 9, CACHED to 7 and DEFAULT to 8 for Process.setThreadPriority(), where a
     * larger value means a lower scheduling priority, so cache loads are favored most and
     * prefetches least.
     */
    private static class PriorityThreadFactory implements ThreadFactory {

        private int threadPriority;
        private LoadPriority priority;

        public PriorityThreadFactory(LoadPriority priority) {
            this.priority = priority;
            if (priority == LoadPriority.PREFETCH) {
                threadPriority = 9;
            } else if (priority == LoadPriority.CACHED) {
                threadPriority = 7;
            } else {
                threadPriority = 8;
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread newThread = new PriorityThread(r, threadPriority);
            // Thread names are the priority name plus the thread id, for example "CACHED57".
            newThread.setName(priority.name() + "" + newThread.getId());
            return newThread;
        }
    }

    /**
     * Executes the call synchronously on the calling pool thread and returns the whole body plus
     * an absolute expiry in epoch milliseconds; UnknownServiceException is reported to
     * CrashReporter and any other failure returns null silently.
     */
    private CacheEntry fetchCacheEntry(@NonNull Call call) {
        try {
            final Response response = call.execute();

            // Anything but 200 from response.code() yields null, so nothing gets cached and the
            // caller sees a failed load.
            if (response.code() != 200) {
                response.close();
                return null;
            }

            // For "Cache-Control: max-age=3600" this is 3600, giving expiry = now + 3,600,000 ms
            // below.
            long timeToLive = response.cacheControl().maxAgeSeconds();
            // -1 from maxAgeSeconds() falls back to one week: 60*60*24*7 = 604800 s, so expiry =
            // now + 604,800,000 ms.
            if (timeToLive == -1) {
                // set a week in cache as default
                timeToLive = 60*60*24*7;
            }

            // impl expiry
            long expiry = System.currentTimeMillis() + timeToLive*1000;
            // The full body is read into memory here; both the disk cache and the decoder later
            // use these same bytes.
            return new CacheEntry(response.body().bytes(), expiry);
        } catch (UnknownServiceException use) {
            CrashReporter.INSTANCE.recordException(use);
            return null;
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * One load for one target, driven by flags changed under synchronized(this): startLoad() sets
     * queued, load() and deliverBitmap() set loading, and release() ends it. After a delivery,
     * loading and queued stay true, so load() and startLoad() both return early and a request runs
     * through delivery at most once; after cancel() the canceled flag stays set.
     */
    public static class ImageRequest {
        private String url;
        private Handler handler;
        private boolean canceled;
        private boolean paused;
        private boolean loading;
        /**
         * Set by startLoad() when a cache entry exists; if load() then misses every cache it
         * re-dispatches on the DEFAULT pool instead of fetching on a CACHED thread.
         */
        private boolean deferred;
        private boolean queued;
        private boolean fadeIn;
        private boolean prefetch;

        /**
         * Optional registry key that overrides the target's key in getKey(); set it before
         * ImageLoader.load().
         */
        private Object key;
        /**
         * Passed to OkHttp as the request tag.
         */
        private Object tag;

        /**
         * Width and height start at the screen size from init() and act as decode bounds for
         * PartialState and BitmapUtil; resource decoding ignores them.
         */
        private int width;
        private int height;
        /**
         * Used only when url is null; stays 0 for requests built from a URL.
         */
        private int resourceId;

        private RequestTarget target;
        private ArrayList<BitmapTransformation> transformations;
        /**
         * The in-flight HTTP call, cancelled off-thread by release().
         */
        private Call call;
        private LoadCallback callback;

        public ImageRequest(String url) {
            this.url = url;
            init();
        }

        public ImageRequest(int resourceId) {
            this.resourceId = resourceId;
            init();
        }

        /**
         * Source plus each transformation key in order, for example url "u" with keys "blur" and
         * "round" gives "u-blur-round"; resource 42 with no transformations gives "42".
         */
        private String cacheKey() {
            StringBuilder builder = new StringBuilder();
            if (url != null) {
                builder.append(url);
            } else {
                builder.append(resourceId);
            }
            for (BitmapTransformation transformation : transformations) {
                builder.append("-").append(transformation.key());
            }
            return builder.toString();
        }

        /**
         * The handler is bound to the main looper so deliveries from pool threads reach the UI
         * thread; AppContextHolder must already hold a context when any request is built.
         */
        private void init() {
            transformations = new ArrayList<>();
            handler = new Handler(Looper.getMainLooper());
            deferred = false;
            width = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
            height = ScreenUtils.getScreenHeight(AppContextHolder.getContext());
        }

        public void addTransformation(BitmapTransformation transformation) {
            transformations.add(transformation);
        }

        private void release() {
            // Drops a delivery runnable still waiting on the handler, so a released request cannot
            // touch its target later.
            handler.removeCallbacksAndMessages(null);
            if (call != null) {
                ImageLoader.getInstance().cancelAsync(call);
                call = null;
            }
            // Must run before target is nulled: once target is null getKey() falls back to the
            // request itself and would miss an entry keyed by the view.
            ImageLoader.getInstance().forgetTarget(this);
            target = null;
        }

        /**
         * A canceled or paused request is dropped before delivery; clearing loading and queued
         * there is what lets resume() restart a paused request, since resume() needs both flags
         * false.
         */
        private void deliverBitmap(final Bitmap result, final LoadSource source) {
            synchronized (this) {
                // check for precancellation before calling delivery
                if (canceled || paused) {
                    loading = false;
                    queued = false;
                    return;
                }
                loading = true;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Re-checked because cancel() may run between the post and this runnable.
                    if (checkCanceled(ImageRequest.this)) {
                        return;
                    }

                    final RequestTarget requestTarget = getTarget(ImageRequest.this);
                    if (result != null) {
                        if (requestTarget != null) {
                            requestTarget.showBitmap(result, source);
                        }
                        if (getCallback(ImageRequest.this) != null) {
                            getCallback(ImageRequest.this).onSuccess();
                        }
                    } else {
                        if (requestTarget != null) {
                            requestTarget.clearTarget();
                        }
                        if (getCallback(ImageRequest.this) != null) {
                            getCallback(ImageRequest.this).onError();
                        }
                    }
                    // Releases after either outcome, which unregisters the request and cancels its
                    // call.
                    releaseRequest(ImageRequest.this);
                }
            };

            // On the main thread the result is shown inline, as with a memory hit in startLoad()
            // called from UI code; other threads post it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }

        static LoadCallback getCallback(ImageRequest request) {
            return request.callback;
        }

        static boolean checkCanceled(ImageRequest request) {
            return request.canceled;
        }

        static RequestTarget getTarget(ImageRequest request) {
            return request.target;
        }

        static void releaseRequest(ImageRequest request) {
            request.release();
        }

        public void cancel() {
            synchronized (this) {
                if (!canceled) {
                    canceled = true;
                    release();
                }
            }
        }

        /**
         * Runs on a pool thread through dispatchRequest() and tries, in order, the activity memory
         * cache, PartialState by full cache key, PartialState by bare URL, then the source itself.
         */
        public void load() {
            synchronized(this) {
                if (canceled || loading || paused) {
                    // Clearing queued lets a later startLoad() or resume() queue the request
                    // again.
                    queued = false;
                    return;
                } else {
                    loading = true;
                }
            }

            // A prefetch only fills PartialState by URL: it never transforms, never delivers,
            // never calls the callback, and ends by releasing itself.
            if (prefetch) {
                if (url != null && !url.equals("")) {
                    if (PartialState.getInstance().contains(url)) {
                        // The CacheResult returned here is not used.
                        PartialState.getInstance().loadBitmap(url, true, width, height);
                    } else {
                        call = ImageLoader.getInstance().buildCall(url, tag);
                        CacheEntry cacheEntry = ImageLoader.getInstance().fetchCacheEntry(call);
                        if (cacheEntry != null) {
                            PartialState.getInstance().putInCache(url, cacheEntry.getExpiry(), cacheEntry.getData());
                        }
                    }
                }
                release();
                return;
            }

            String cacheKey = cacheKey();
            long expiry = -1;
            Bitmap result = null;

            // True means the bitmap still needs the transformations; hits on the full cache key
            // already include them.
            boolean transformed = true;
            LoadSource source = null;

            // check mem cache if activity is set
            AppCompatActivity activity = target != null ? target.getActivity() : null;
            if (activity != null) {
                result = PartialState.getInstance().getMemoryBitmap(cacheKey, activity);

                if (result != null) {
                    transformed = false;
                    source = LoadSource.MEMORY;
                }
            }

            // check cache
            if (result == null) {
                PartialState.CacheResult cacheResult = PartialState.getInstance().loadBitmap(cacheKey, false, width, height);

                if (cacheResult != null) {
                    result = cacheResult.getBitmap();
                    expiry = cacheResult.getExpiry();
                    source = cacheResult.getSource();
                    if (result != null) {
                        transformed = false;
                    }
                }
            }

            if (result == null) {
                // A hit by bare URL is untransformed, so transformed stays true and the
                // transformations run below.
                PartialState.CacheResult cacheResult = PartialState.getInstance().loadBitmap(url, false, width, height);

                if (cacheResult != null) {
                    result = cacheResult.getBitmap();
                    expiry = cacheResult.getExpiry();
                    source = cacheResult.getSource();
                }
            }

            if (result == null) {
                // A CACHED-pool load that misses every cache re-queues itself once on DEFAULT;
                // deferred is cleared so the second run goes on to the source.
                if (deferred && !canceled) {
                    synchronized(this) {
                        deferred = false;
                        loading = false;
                        // push default load after a cache check
                        ImageLoader.getInstance().dispatchRequest(LoadPriority.DEFAULT, this);
                        return;
                    }
                }

                // nothing available in cache, load from source
                if (url != null) {
                    // url can also point to a content or file uri
                    Uri uri = Uri.parse(url);
                    // Any other scheme, such as http or https, goes to OkHttp below.
                    if (uri != null && uri.getScheme() != null
                            && (uri.getScheme().equals("content") || uri.getScheme().equals("file"))) {
                        try {
                            result = BitmapUtil.decodeUriSafely(uri, width, height);
                        } catch (Throwable t) {
                            // free memory and retry once
                            System.gc();
                            Runtime.getRuntime().gc();
                            try {
                                result = BitmapUtil.decodeUriSafely(uri, width, height);
                            } catch (Throwable retryError) {}
                        }
                    } else {
                        try {
                            // The fetch blocks this pool thread; the raw bytes are stored by URL
                            // before decoding, so other sizes or transformations of the same URL
                            // can hit the bare-URL level.
                            call = ImageLoader.getInstance().buildCall(url, tag);
                            CacheEntry cacheEntry = ImageLoader.getInstance().fetchCacheEntry(call);
                            if (cacheEntry != null) {
                                PartialState.getInstance().putInCache(url, cacheEntry.getExpiry(), cacheEntry.getData());

                                result = BitmapUtil.decodeBytes(cacheEntry.getData(), width, height);
                                expiry = cacheEntry.getExpiry();
                                source = LoadSource.NETWORK;
                            }
                        } catch (Throwable t) {}
                    }

                } else {
                    try {
                        // Resource decoding uses no width or height bounds and leaves expiry at -1
                        // and source null.
                        result = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), resourceId);
                    } catch (Throwable t) {
                        // free memory and retry once
                        System.gc();
                        Runtime.getRuntime().gc();
                        try {
                            result = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), resourceId);
                        } catch (Throwable retryError) {}
                    }
                }
            }

            // check if anything was canceled invoke by another thread
            if (canceled) return;

            // Transformations run in insertion order, each taking the previous output, so [crop,
            // round] rounds the cropped bitmap.
            if (result != null && transformed && transformations.size() > 0) {
                try {
                    for (ImageLoader.BitmapTransformation transformation : transformations) {
                        result = transformation.transform(result);
                    }
                } catch (Throwable t) {
                    // a failed transformation delivers no bitmap
                    result = null;
                }
            }

            // check if anything was canceled invoke by another thread
            if (canceled) return;

            // Delivery comes before the cache stores below; off the main thread it is only posted
            // here.
            deliverBitmap(result, source);

            // only if something valid is created store it back in cache
            if (result != null && transformed && transformations.size() > 0) {
                // Stored under the full cache key with the expiry of the raw source, which is -1
                // when the bitmap came from a resource or a local URI.
                PartialState.getInstance().putInMemory(cacheKey(), expiry, result);
            }

            // keep the result in the activity's memory cache
            if (activity != null && result != null) {
                // Keyed by the full cache key and tied to the target's activity, the same key
                // startLoad() and load() look up first.
                PartialState.getInstance().putMemoryBitmap(cacheKey(), result, activity);
            }
        }

        public void setPrefetch(boolean prefetch) {
            this.prefetch = prefetch;
        }

        public void setCallback(LoadCallback callback) {
            this.callback = callback;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        /**
         * Precedence is the explicit key, then the target's key (the ImageView for
         * ImageViewTarget), then the request itself; two requests for one ImageView thus share a
         * key, and load() cancels the older one.
         */
        public Object getKey() {
            // Read once into a local because release() can null the field from another thread.
            final RequestTarget requestTarget = target;
            if (key != null) {
                return key;
            }

            if (requestTarget != null) {
                return requestTarget.getTargetKey();
            }

            return this;
        }

        public boolean isCanceled() {
            return this.canceled;
        }

        public boolean isLoading() {
            return this.loading;
        }

        /**
         * Only sets the flag: a load already running still completes, and deliverBitmap() then
         * drops its result.
         */
        public void pause() {
            synchronized(this) {
                this.paused = true;
            }
        }

        public void resume() {
            synchronized (this) {
                // Restarts only a request that was paused before it ran or whose delivery was
                // dropped; startLoad() takes the same lock again, which Java allows because the
                // monitor is reentrant.
                if (!this.paused || this.canceled || this.loading || this.queued) {
                    return;
                }
                this.paused = false;
                startLoad();
            }
        }

        /**
         * Picks the pool: a memory hit is delivered at once; a URL with an entry under the full
         * key or the URL goes to CACHED with deferred set; an uncached prefetch goes to PREFETCH;
         * any other URL goes to DEFAULT; resource requests go to CACHED.
         */
        public void startLoad() {
            synchronized(this) {
                if (canceled || queued) {
                    return;
                }
                queued = true;
            }

            String cacheKey = cacheKey();
            AppCompatActivity activity = target != null ? target.getActivity() : null;

            if (activity != null) {
                // This check runs on the caller's thread before any pool work.
                Bitmap result = PartialState.getInstance().getMemoryBitmap(cacheKey, activity);
                if (result != null) {
                    deliverBitmap(result, LoadSource.MEMORY);
                    return;
                }
            }

            // Cleared each time so a restarted request does not keep a stale deferral.
            deferred = false;
            LoadPriority loadPriority = LoadPriority.DEFAULT;
            if (url != null) {
                // mark for cached loading and defer if cache available
                if (PartialState.getInstance().contains(cacheKey) || PartialState.getInstance().contains(url)) {
                    deferred = true;
                    loadPriority = LoadPriority.CACHED;
                } else if (prefetch) {
                    loadPriority = LoadPriority.PREFETCH;
                }
            } else {
                loadPriority = LoadPriority.CACHED;
            }

            ImageLoader.getInstance().dispatchRequest(loadPriority, this);
        }

        /**
         * Must be set before setImageView(), which copies the value into the ImageViewTarget it
         * creates.
         */
        public void setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
        }

        public void setTarget(RequestTarget target) {
            this.target = target;
        }

        public void setImageView(ImageView imageView, Drawable defaultBg) {
            this.target = new ImageViewTarget(imageView, defaultBg, fadeIn);
        }

        /**
         * Sets the decode bounds used by later loads of this request.
         */
        public void resize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setKey(Object key) {
            this.key = key;
        }
    }

    /**
     * Called on the main thread from deliverBitmap(); prefetch requests and canceled or paused
     * ones never call it.
     */
    public interface LoadCallback {
        void onSuccess();
        void onError();
    }

    private static class ImageViewTarget extends RequestTarget {

        private ImageView imageView;
        private Drawable placeholder;
        private boolean crossFade;

        public ImageViewTarget(ImageView imageView, Drawable placeholder, boolean crossFade) {
            this.imageView = imageView;
            this.placeholder = placeholder;
            this.crossFade = crossFade;
        }

        @Override
        public AppCompatActivity getActivity() {
            // A context that is not itself an AppCompatActivity, such as a wrapper, yields null
            // and turns off the memory cache for this view.
            return (imageView.getContext() instanceof AppCompatActivity) ?
                    (AppCompatActivity)imageView.getContext() : null;
        }

        @Override
        public Object getTargetKey() {
            // The view is the key, so any new request for the same ImageView cancels the one
            // before it.
            return this.imageView;
        }

        @Override
        public void clearTarget() {
            // implement if necessary
        }

        @Override
        public void showBitmap(@NonNull Bitmap bitmap, LoadSource source) {
            TransitionDrawable drawable = buildDrawable(bitmap, source);
            // ZoomingImageView and DrawableHolder receive the drawable through their own
            // setDrawable(); any other view uses setImageDrawable().
            if (imageView instanceof ZoomingImageView) {
                ((ZoomingImageView)imageView).setDrawable(drawable);
            } else if (imageView instanceof DrawableHolder) {
                ((DrawableHolder)imageView).setDrawable(drawable);
            } else {
                imageView.setImageDrawable(drawable);
            }
        }

        @NonNull
        protected TransitionDrawable buildDrawable(@NonNull Bitmap bitmap, LoadSource loadSource) {
            Drawable previousDrawable = imageView.getDrawable();
            // A running animation in the old drawable is stopped before it is replaced.
            if (previousDrawable != null && previousDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable)previousDrawable).stop();
            }

            // The fade is skipped only for MEMORY hits; a null source, as with resources, still
            // fades when crossFade is set.
            boolean fadeIn = this.crossFade && loadSource != LoadSource.MEMORY;
            return new TransitionDrawable(imageView.getContext(), bitmap, placeholder, fadeIn);
        }
    }

    public static abstract class RequestTarget {
        public abstract void clearTarget();

        /**
         * By default no activity is reported, so the memory cache is skipped, and the target
         * itself is the registry key.
         */
        public AppCompatActivity getActivity() { return null; }
        public Object getTargetKey() {
            return this;
        }

        public abstract void showBitmap(@NonNull Bitmap bitmap, LoadSource source);
    }

    @NonNull
    public static ImageLoader getInstance() {
        return instance;
    }

    private void initClient() {
        // Connect, read and write timeouts are 35,000 ms each, and the dispatcher comes from
        // DeeplinkStore.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new FacebookAccessTokenInterceptor())
                .addInterceptor(new ImageAcceptHeaderInterceptor())
                .connectTimeout(35000L, TimeUnit.MILLISECONDS)
                .readTimeout(35000L, TimeUnit.MILLISECONDS)
                .writeTimeout(35000L, TimeUnit.MILLISECONDS)
                .dispatcher(DeeplinkStore.getDispatcher());

        // RequestQueue must see the builder before build() makes the client, or its settings would be
        // left out.
        RequestQueue.configure(clientBuilder);

        client = clientBuilder.build();
        // Taken from the built client, so cancelAsync() shares OkHttp's own worker threads.
        cancelExecutor = client.dispatcher().executorService();
    }

    @NonNull
    private Call buildCall(@NonNull String url, @NonNull Object tag) {
        // Each request's tag is attached to its OkHttp request.
        Request request = new Request.Builder()
                .url(url)
                .tag(tag).build();

        return client.newCall(request);
    }

    private void dispatchRequest(LoadPriority priority, final ImageRequest imageRequest) {
        // Requests wait in the fixed pool's queue until one of its threads frees up, and then
        // load() runs there.
        final ThreadPoolExecutor executor = executors.get(priority);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                imageRequest.load();
            }
        });
    }

    /**
     * Cancel, pause and resume look the request up in the registry and ignore unknown keys.
     */
    public void cancel(Object key) {
        ImageRequest request = targets.get(key);
        if (request != null) {
            request.cancel();
        }
    }

    public void pause(Object key) {
        ImageRequest request = targets.get(key);
        if (request != null) {
            request.pause();
        }
    }

    public void load(ImageRequest imageRequest) {
        // Cancelling first lets the old request's release() remove its entry before the put; in
        // the other order the old release would remove the new request.
        cancel(imageRequest.getKey()); // cancel previous requests
        targets.put(imageRequest.getKey(), imageRequest);
        imageRequest.startLoad();
    }

    public void resume(Object key) {
        ImageRequest request = targets.get(key);
        if (request != null) {
            request.resume();
        }
    }

    /**
     * Holds the response bytes and an absolute expiry in epoch milliseconds.
     */
    private static class CacheEntry {
        private long expiry;
        private byte[] data;

        public CacheEntry(byte[] data, long expiry) {
            this.data = data;
            this.expiry = expiry;
        }

        public long getExpiry() {
            return expiry;
        }

        public byte[] getData() {
            return data;
        }
    }

}
