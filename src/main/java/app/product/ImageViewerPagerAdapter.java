/*
 * Supplies the pages of an image viewer pager: one image page when fragment.K3() is non-null,
 * otherwise one page per entry of fragment.L3(), built as a cached video container, a slideshow or
 * a zoomable network image. One shared SimpleExoPlayer serves the page at currentPosition;
 * setCurrentItem releases it and builds a new one for the selected video, and instantiateItem
 * attaches it if that page's view is created later. pausePlayers releases the player, stops the
 * progress timer and pauses image loading, while resume rebuilds the player and restarts loading.
 * A background Timer polls the player to send start and end tracking events.
 */
package app.product;

import app.address.VideoPlayers;

import analytics.EventLogger;

import app.image2.ImagePrefetcher;

import ui.slideshow.ImageSlideshowView;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity;
import com.dorrenia.wish.activity.imageviewer.ImageViewerFragment;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.api.model.WishProductVideoInfo;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.video.VideoContainerView;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ImageViewerPagerAdapter extends PagerAdapter {
    private ImageViewerActivity activity;
    private ImageViewerFragment fragment;
    /**
     * Page that owns the shared player; instantiateItem and resume attach the player only to the
     * video view at this position.
     */
    private int currentPosition;
    /**
     * Live image views, kept so pause and resume can stop and restart their loading; destroyItem
     * drops each entry.
     */
    private ArrayList<NetworkImageView> imageViews = new ArrayList();
    /**
     * Live slideshow views, recycled on pause and release and restored by resume.
     */
    private ArrayList<ImageSlideshowView> slideshowViews = new ArrayList();
    /**
     * The one player shared by every video page; pausePlayers and setCurrentItem null it after
     * release so that preparePlayer builds a new one.
     */
    private SimpleExoPlayer player = null;
    /**
     * Video views keyed by page position; instantiateItem reuses a cached view and destroyItem
     * removes it, and only video items are ever stored here.
     */
    private SparseArray<VideoContainerView> videoViews = new SparseArray();
    /**
     * Start offset applied when the current video page's view is instantiated while a player
     * exists.
     */
    private long seekPosition;
    /**
     * Handed to each image view at creation, so it has to be set before pages are built for them
     * to receive it.
     */
    private ImagePrefetcher imagePrefetcher;
    /**
     * Progress poller; null while not running, so startProgressTracking can start a new one after
     * a pause or release.
     */
    private Timer progressTimer;
    /**
     * True between a sent start event and its end event; written from the timer thread.
     */
    private boolean reported;
    private String longVideoUrl;
    /**
     * Passed to VideoPlayers only when a player is created, so changing it leaves an existing
     * player as it is.
     */
    private boolean autoPlay;

    public ImageViewerPagerAdapter(ImageViewerActivity activity, ImageViewerFragment fragment, int position) {
        this.activity = activity;
        this.fragment = fragment;
        this.currentPosition = position;
        this.reported = false;
        this.autoPlay = true;
    }

    /**
     * Creates a player only when none is held, so the url is ignored while one exists;
     * setCurrentItem releases and nulls the old player first so the new page's video gets loaded.
     * The new player stays paused until a caller sets play-when-ready.
     */
    private void preparePlayer(String url) {
        if (this.player == null) {
            this.player = VideoPlayers.createPlayerWithAudio(this.activity, url, this.autoPlay);
            this.player.setPlayWhenReady(false);
        }

    }

    /**
     * Rebuilds playback for the current page only if it has a cached video view and the list is
     * long enough to index it; a cached view means a video item, since instantiateItem caches no
     * other kind. UGC items use the URL for a null length and other videos the SHORT one.
     * Afterwards every tracked image view resumes loading and every slideshow is restored.
     */
    public void resume() {
        if (this.videoViews != null && this.fragment.L3() != null && this.fragment.L3().size() > this.currentPosition && this.videoViews.get(this.currentPosition) != null) {
            WishProductExtraImage image = this.fragment.L3().get(this.currentPosition);
            String url;
            if (image.isUgc()) {
                url = image.getVideoInfo().getUrlString((WishProductVideoInfo.VideoLength) null);
            } else {
                url = image.getVideoInfo().getUrlString(WishProductVideoInfo.VideoLength.SHORT);
            }

            // Relies on pausePlayers having dropped the player; a player still held keeps its old
            // source.
            this.preparePlayer(url);
            if (this.videoViews.get(this.currentPosition) != null) {
                this.player.setPlayWhenReady(true);
                this.videoViews.get(this.currentPosition).setPlayer(this.player);
            }
        }

        Iterator iterator = this.imageViews.iterator();

        NetworkImageView networkImageView;
        while (iterator.hasNext()) {
            networkImageView = (NetworkImageView) iterator.next();
            networkImageView.resumeLoading();
        }

        iterator = this.slideshowViews.iterator();

        while (iterator.hasNext()) {
            ImageSlideshowView slideshowView = (ImageSlideshowView) iterator.next();
            slideshowView.restore();
        }

    }

    /**
     * Tears down the object that instantiateItem returned: a video view is detached, stopped and
     * removed from the cache, so revisiting the page builds a fresh view; slideshows are recycled
     * and images released, each leaving its tracking list.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof VideoContainerView && this.videoViews != null) {
            ((VideoContainerView) object).setPlayer((SimpleExoPlayer) null);
            ((VideoContainerView) object).stopPlayback();
            this.videoViews.remove(position);
            container.removeView((VideoContainerView) object);
        } else if (object instanceof ImageSlideshowView) {
            ((ImageSlideshowView) object).recycle();
            this.slideshowViews.remove(object);
            container.removeView((ImageSlideshowView) object);
        } else if (object instanceof NetworkImageView) {
            ((NetworkImageView) object).release();
            this.imageViews.remove(object);
            container.removeView((NetworkImageView) object);
        }

    }

    /**
     * A non-null K3() gives one page whatever L3() holds; otherwise the count is L3()'s size, so 4
     * entries give 4 pages, and 0 when both are null.
     */
    @Override
    public int getCount() {
        return this.fragment.K3() != null ? 1 : (this.fragment.L3() != null ? this.fragment.L3().size() : 0);
    }

    /**
     * Starts at most one timer; a call made while one runs is ignored along with its props and
     * events, until pausePlayers or releasePlayers cancels it. The task runs on the Timer's own
     * thread every 100 ms with no initial delay, and before each send it merges the latest
     * tracking data into the caller's props map in place.
     */
    public void startProgressTracking(@NonNull final Map<String, String> props, @NonNull final EventLogger.TrackingEvent startEvent, @NonNull final EventLogger.TrackingEvent endEvent) {
        if (this.progressTimer == null) {
            this.progressTimer = new Timer();
            this.progressTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Read once: the UI thread may null the field between the check and the use.
                    SimpleExoPlayer player = ImageViewerPagerAdapter.this.player;
                    if (player != null) {
                        long progress = player.getCurrentPosition();
                        long total = player.getDuration();
                        // Start fires once playback passes 3000 ms, short of the end. With a 10000
                        // ms duration, the end branch fires once progress reaches 9900 ms, only
                        // after a start, so a player held at its end reports each once.
                        if (player.getCurrentPosition() >= 3000L && Math.abs(progress) < Math.abs(total) - 100L && !ImageViewerPagerAdapter.this.reported) {
                            props.putAll(ImageViewerPagerAdapter.this.getTrackingData());
                            startEvent.sendWithExtras(props);
                            ImageViewerPagerAdapter.this.reported = true;
                        } else if (ImageViewerPagerAdapter.this.reported && Math.abs(progress) >= Math.abs(total) - 100L) {
                            props.putAll(ImageViewerPagerAdapter.this.getTrackingData());
                            endEvent.sendWithExtras(props);
                            ImageViewerPagerAdapter.this.reported = false;
                        }
                    }

                }
            }, 0L, 100L);
        }
    }

    /**
     * Returns the view it adds as the page key, which isViewFromObject relies on; video items
     * reuse a cached container, while other kinds are built anew each time.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView imageView;
        if (this.fragment.L3() != null) {
            WishProductExtraImage image = this.fragment.L3().get(position);
            if (image != null && image.getSourceType() == WishProductExtraImage.SourceType.Video && image.getVideoInfo() != null) {
                if (this.videoViews.get(position) == null) {
                    VideoContainerView videoContainerView = new VideoContainerView(this.activity);
                    videoContainerView.setVideoInfo(image.getVideoInfo(), image.getVideoInfo().isMerchantVideo());
                    videoContainerView.setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.image_viewer_pager_adapter_background_color));
                    videoContainerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    this.videoViews.put(position, videoContainerView);
                }

                // Covers setCurrentItem running before this page's view existed: that call built
                // the player but had no view to attach it to, so it is attached here and seeks to
                // seekPosition.
                if (this.player != null && position == this.currentPosition) {
                    this.videoViews.get(position).setPlayer(this.player);
                    this.videoViews.get(position).showControls();
                    this.player.setPlayWhenReady(true);
                    this.player.seekTo(this.seekPosition);
                }

                container.addView(this.videoViews.get(position));
                return this.videoViews.get(position);
            } else if (image != null && image.getSourceType() == WishProductExtraImage.SourceType.Slideshow) {
                // Slideshows are not cached, so every instantiation builds a new view.
                ImageSlideshowView slideshowView = new ImageSlideshowView(this.activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                slideshowView.setLayoutParams(params);
                slideshowView.setSlideshow(image.getSlideshow());
                container.addView(slideshowView);
                this.slideshowViews.add(slideshowView);
                return slideshowView;
            } else {
                imageView = new NetworkImageView(this.activity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setImagePrefetcher(this.imagePrefetcher);
                imageView.setUseDynamicScaling(true);
                imageView.setZoomable(true);
                imageView.setPlaceholderSpinner(WishApplication.getApplication().getResources().getColor(R.color.background_resource));
                if (this.fragment.K3() != null) {
                    imageView.setImage(new WishImage(this.fragment.K3()));
                } else if (this.fragment.L3() != null) {
                    imageView.setImage(this.fragment.L3().get(position).getImage());
                }

                container.addView(imageView);
                this.imageViews.add(imageView);
                return imageView;
            }
        } else {
            // With L3() null, the single page shows the image from K3(), or no image if that is
            // null too.
            imageView = new NetworkImageView(this.activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImagePrefetcher(this.imagePrefetcher);
            imageView.setUseDynamicScaling(true);
            imageView.setZoomable(true);
            imageView.setPlaceholderSpinner(WishApplication.getApplication().getResources().getColor(R.color.background_resource));
            if (this.fragment.K3() != null) {
                imageView.setImage(new WishImage(this.fragment.K3()));
            }

            container.addView(imageView);
            this.imageViews.add(imageView);
            return imageView;
        }
    }

    /**
     * Identity match holds because every instantiateItem branch returns the exact view it added to
     * the container.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Detaches and stops every cached video view and empties the cache, releases the player,
     * cancels the progress timer and recycles slideshows; image views are left unchanged, unlike
     * in pausePlayers.
     */
    public void releasePlayers() {
        int size;
        int key;
        if (this.videoViews != null) {
            size = this.videoViews.size();

            // keyAt walks only the stored keys, so positions without a video view are skipped.
            for (int index = 0; index < size; ++index) {
                key = this.videoViews.keyAt(index);
                if (this.videoViews.get(key) != null) {
                    this.videoViews.get(key).setPlayer((SimpleExoPlayer) null);
                    this.videoViews.get(key).stopPlayback();
                }
            }

            this.videoViews.clear();
        }

        if (this.player != null) {
            this.player.release();
        }

        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }

        Iterator iterator = this.slideshowViews.iterator();

        while (iterator.hasNext()) {
            ImageSlideshowView view = (ImageSlideshowView) iterator.next();
            view.recycle();
        }

    }

    /**
     * Playback position in milliseconds, or 0 once pausePlayers has dropped the player, so a
     * position meant for setSeekPosition has to be read before pausing.
     */
    public long getPosition() {
        return this.player != null ? this.player.getCurrentPosition() : 0L;
    }

    /**
     * Reports seconds as strings: at 4500 ms of a 10000 ms video, progress_time is 4.5,
     * duration_time 10.0 and percent_viewed 45.0. The division is in doubles, so a zero duration
     * gives Infinity or NaN rather than an exception; with no player the map is empty.
     */
    @NonNull
    public Map<String, String> getTrackingData() {
        Map<String, String> props = new HashMap();
        // Read once, as the progress timer calls this off the UI thread.
        SimpleExoPlayer player = this.player;
        if (player != null) {
            double progressTime = (double) player.getCurrentPosition() / 1000.0D;
            double totalTime = (double) player.getDuration() / 1000.0D;
            props.put("duration_time", String.valueOf(totalTime));
            props.put("progress_time", String.valueOf(progressTime));
            props.put("percent_viewed", String.valueOf(progressTime * 100.0D / totalTime));
        }

        return props;
    }

    /**
     * Moves playback to the selected page by discarding the old player and building a new one when
     * that page is a video.
     */
    public void setCurrentItem(int position) {
        this.currentPosition = position;
        int index;
        if (this.fragment.L3() != null) {
            for (index = 0; index < this.fragment.L3().size(); ++index) {
                // Detaches the old player from every other cached video view before it is released
                // below.
                if (this.videoViews.get(index) != null && index != position) {
                    this.videoViews.get(index).setPlayer((SimpleExoPlayer) null);
                }
            }
        }

        // Has to run before preparePlayer, which builds a player only when none is held.
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
            this.player.release();
            this.player = null;
        }

        if (this.fragment.L3() != null) {
            WishProductExtraImage image = this.fragment.L3().get(position);
            if (image != null && image.getSourceType() == WishProductExtraImage.SourceType.Video && image.getVideoInfo() != null) {
                // UGC items use the URL for a null length, other videos the LONG one.
                String url = image.getVideoInfo().getUrlString((WishProductVideoInfo.VideoLength) null);
                if (!image.isUgc()) {
                    url = image.getVideoInfo().getUrlString(WishProductVideoInfo.VideoLength.LONG);
                    this.longVideoUrl = url;
                }

                this.preparePlayer(url);
                // If the page's view is not built yet, instantiateItem attaches this player once
                // it creates that position.
                if (this.videoViews.get(position) != null) {
                    this.videoViews.get(position).setPlayer(this.player);
                    this.videoViews.get(position).showControls();
                    this.videoViews.get(position).showOverlays();
                    this.player.setPlayWhenReady(true);
                }
            }
        }

    }

    public void setImagePrefetcher(ImagePrefetcher imagePrefetcher) {
        this.imagePrefetcher = imagePrefetcher;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    /**
     * Pauses image loading, detaches the player from every cached video view, releases and nulls
     * it and cancels the timer, so resume can build a fresh player and startProgressTracking a
     * fresh timer; slideshows are then recycled.
     */
    public void pausePlayers() {
        Iterator i = this.imageViews.iterator();

        while (i.hasNext()) {
            NetworkImageView view = (NetworkImageView) i.next();
            view.pauseLoading();
        }

        if (this.videoViews != null) {
            for (int index = 0; index < this.videoViews.size(); ++index) {
                if (this.videoViews.valueAt(index) != null) {
                    this.videoViews.valueAt(index).setPlayer((SimpleExoPlayer) null);
                }
            }
        }

        if (this.player != null) {
            this.player.release();
            this.player = null;
        }

        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }

        ImageSlideshowView slideshowView;
        // recycle() runs as the update step, after each next().
        for (i = this.slideshowViews.iterator(); i.hasNext(); slideshowView.recycle()) {
            slideshowView = (ImageSlideshowView) i.next();
        }

    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

}
