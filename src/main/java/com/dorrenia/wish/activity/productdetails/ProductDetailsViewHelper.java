/*
 * Feeds a ViewPager with one page per product media item: a main photo, extra photos, an optional
 * video and an optional slideshow, which setMedia arranges into the ordered mediaItems list.
 * instantiateItem builds a video view, slideshow view or network image view for each position and
 * tracks it, so resumeMedia, releaseAll and destroy can later restore or release those views. One
 * ExoPlayer is shared by all video pages. setCurrentIndex calls startVideoAt, which releases any
 * old player and attaches a new one only to the selected video page, and activity lifecycle
 * callbacks pause and resume it. Watch time is measured between play and stop events and reported
 * through the view model's reportWatchTime.
 */
package com.dorrenia.wish.activity.productdetails;

import app.address.VideoPlayers;
import app.api.request.ApiServiceBase;
import app.cart.modal.FeedSource;
import app.image2.ImagePrefetcher;
import app.fonts.ScreenUtils;
import app.viewmodel.WatchTimeViewModel;
import crashreporting.CrashReporter;
import ui.slideshow.ImageSlideshowView;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishImageSlideshow;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.api.model.WishProductVideoInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.video.VideoPlayerView2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetailsViewHelper extends PagerAdapter {

    /**
     * Callbacks to the host. onMediaReady fires when page 0 can be shown: a video or slideshow as
     * soon as it is created, an image after its load succeeds or fails. onMediaClicked passes the
     * tapped pager position.
     */
    public interface MediaListener {
        void onMediaReady();

        void onMediaClicked(int imageIndex);
    }

    private @NonNull
    Context context;

    /**
     * Pager order of all media; every position used by the view collections and currentIndex
     * indexes this list. setMedia rebuilds it in place.
     */
    private ArrayList<WishProductExtraImage> mediaItems = new ArrayList<>();
    /**
     * Live image and slideshow pages, added in instantiateItem and removed in destroyItem, so
     * restore and release passes reach only attached views.
     */
    private ArrayList<NetworkImageView> imageViews = new ArrayList<>();
    private ArrayList<ImageSlideshowView> slideshowViews = new ArrayList<>();
    /**
     * Video pages keyed by pager position; instantiateItem reuses an existing entry instead of
     * building a new view.
     */
    private SparseArray<VideoPlayerView2> videoViews = new SparseArray<>();
    /**
     * The single player shared by video pages; it is null until a video page is started or
     * resumed, and is set back to null whenever it is released.
     */
    private SimpleExoPlayer player = null;

    private MediaListener listener;
    private int videoCount = 0;
    private int imageCount = 0;

    private @Nullable
    ImagePrefetcher imagePrefetcher;

    /**
     * Pager position last selected through setCurrentIndex; the lifecycle callbacks and
     * resumeMedia act on the item at this position.
     */
    private int currentIndex = 0;
    /**
     * Obtained from the activity's view model store; it stays null when no activity is given, and
     * then trackVideoWatched sends no report.
     */
    private WatchTimeViewModel apiService;
    /**
     * Wall-clock milliseconds when playback last started; 0 means no start is waiting to be
     * reported.
     */
    private long playbackStartTime;
    /**
     * Describes the video that was last set up; it and videoUrl are read when watch time is
     * reported.
     */
    private WishProductVideoInfo videoInfo;
    private String productId;
    private Refreshable playerFactory;
    private String videoUrl;

    /**
     * Convenience constructor that takes the id, main image, video, slideshow and extra photos
     * from the product.
     */
    public ProductDetailsViewHelper(@NonNull Context context, @NonNull MediaListener listener,
                                    @NonNull WishProduct product, int mainPhotoIndex, BaseActivity activity) {
        this(context, listener, product.getProductId(), product.getImage(),
                product.getVideoInfo(), mainPhotoIndex,
                product.getSlideshow(), product.getExtraPhotos(),
                activity);
    }

    public ProductDetailsViewHelper(Context context,
                                    @NonNull MediaListener listener,
                                    @NonNull String productId,
                                    @NonNull WishImage mainPhoto,
                                    @Nullable WishProductVideoInfo video,
                                    int mainPhotoIndex,
                                    @Nullable WishImageSlideshow slideshow,
                                    @Nullable List<WishProductExtraImage> extraPhotos,
                                    @Nullable BaseActivity activity) {
        this.context = context;
        this.listener = listener;

        this.productId = productId;

        // Without an activity there is no view model and no lifecycle observer, so the player is
        // not paused or resumed along with the screen.
        if (activity != null) {
            apiService = ViewModelProviders.of(activity).get(WatchTimeViewModel.class);

            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    // The bounds check keeps a stale currentIndex from failing, and the player is
                    // paused only when the current item is a video.
                    if (currentIndex >= 0 && currentIndex < mediaItems.size() && player != null)
                        if (mediaItems.get(currentIndex).getSourceType() == WishProductExtraImage.SourceType.Video) {
                            player.pause();
                        }
                }

                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Stops observing once the activity is destroyed.
                    activity.getLifecycle().removeObserver(this);
                }

                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    if (currentIndex >= 0 && currentIndex < mediaItems.size() && player != null) {
                        if (mediaItems.get(currentIndex).getSourceType() == WishProductExtraImage.SourceType.Video) {
                            player.play();
                        }
                    }
                }
            });
        }

        // setMedia needs a non-null list, so a missing list becomes an empty one and the pager
        // holds only the main photo plus any video or slideshow.
        if (extraPhotos == null) {
            extraPhotos = java.util.Collections.emptyList();
        }

        setMedia(mainPhoto, extraPhotos, video, mainPhotoIndex, slideshow);
    }

    /**
     * Creates the player only when none exists. An existing player is kept and url is ignored, so
     * callers that need a different video release the old player first, as startVideoAt does.
     */
    private void preparePlayer(String url) {
        if (player == null) {
             player = VideoPlayers.createPlayerWithAudio(context, url, true);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Makes position the only page with a player. It detaches every other video view and releases
     * the old player, then, if the item is a video, builds a new player for its url and attaches
     * it. position must be a valid index into mediaItems.
     */
    private void startVideoAt(int position) {

        for (int index = 0; index < mediaItems.size(); index++) {
            if (videoViews.get(index) != null && index != position) {
                videoViews.get(index).setPlayer(null);
            }
        }

        // The release runs on every page change, so moving to an image page leaves no player until
        // a video page is selected or resumeMedia runs.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            player = null;
        }

        if (mediaItems != null) {
            WishProductExtraImage extraImage = mediaItems.get(position);

            if (extraImage != null) {
                if (extraImage.getSourceType() == WishProductExtraImage.SourceType.Video
                        && extraImage.getVideoInfo() != null) {
                    videoInfo = extraImage.getVideoInfo();
                    // User-generated videos use the default url; other videos ask for the long
                    // version.
                    String videoUrl = extraImage.getVideoInfo().getUrlString(null);
                    if (!extraImage.isUgc())
                        videoUrl = extraImage.getVideoInfo().getUrlString(WishProductVideoInfo.VideoLength.LONG);

                    preparePlayer(videoUrl);
                    final VideoPlayerView2 videoPlayerView2 = videoViews.get(position);
                    // If this position's view has not been instantiated yet, the new player is
                    // created but is neither attached nor given listeners.
                    if (videoPlayerView2 != null) {
                        videoPlayerView2.showControls();
                        this.videoUrl = videoUrl;
                        // Starting play records the start time and stopping reports the elapsed
                        // watch time, so each play and stop pair sends one report.
                        player.addListener(new Player.Listener() {
                            @Override
                            public void onIsPlayingChanged(boolean playWhenReady) {
                                if (playWhenReady) {
                                    playbackStartTime = System.currentTimeMillis();
                                } else {
                                    trackVideoWatched();
                                }
                            }
                        });
                        videoPlayerView2.setPlayer(player, null);

                        if (extraImage.getVideoInfo().isMerchantVideo()) {
                            videoPlayerView2.setResizeMode(4);
                        }

                        player.setPlayWhenReady(true);
                        // A second listener asks the object set through setPlayerFactory to
                        // refresh each time playback starts, so that object must be set before a
                        // video plays.
                        player.addListener(new Player.Listener() {
                            @Override
                            public void onIsPlayingChanged(boolean playWhenReady) {
                                Player.Listener.super.onIsPlayingChanged(playWhenReady);
                                if (playWhenReady) {
                                    playerFactory.refresh();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Re-attaches a player to the current video page after a release, then restores images on
     * every tracked image and slideshow view.
     */
    public void resumeMedia() {

        // Runs only when videoViews holds a view at currentIndex, which instantiateItem stores
        // only for items whose source type was video.
        if (videoViews != null && mediaItems != null && mediaItems.size() > currentIndex)
            if (videoViews.get(currentIndex) != null) {
            WishProductExtraImage extraImage = mediaItems.get(currentIndex);
            String videoUrl = extraImage.isUgc() ?
                    extraImage.getVideoInfo().getUrlString(null) :
                    extraImage.getVideoInfo().getUrlString(WishProductVideoInfo.VideoLength.LONG);
            // Listeners are added only to a newly created player, so a player kept from
            // startVideoAt does not get a second set of watch-time listeners.
            boolean created = player == null;
            preparePlayer(videoUrl);
            if (created) {
                videoInfo = extraImage.getVideoInfo();
                this.videoUrl = videoUrl;
                player.addListener(new Player.Listener() {
                    @Override
                    public void onIsPlayingChanged(boolean playWhenReady) {
                        if (playWhenReady) {
                            playbackStartTime = System.currentTimeMillis();
                            playerFactory.refresh();
                        } else {
                            trackVideoWatched();
                        }
                    }
                });
            }
            final VideoPlayerView2 videoPlayerView = videoViews.get(currentIndex);
            if (videoPlayerView != null) {
                if (extraImage.getVideoInfo().isMerchantVideo()) {
                    videoPlayerView.setResizeMode(4);
                }
                videoPlayerView.setPlayer(player);
            }
        }

        // Images are restored whether or not a video was handled above.
        for (NetworkImageView imageView : imageViews) {
            imageView.restoreImages();
        }
        for (ImageSlideshowView imageSlideshowView : slideshowViews) {
            imageSlideshowView.restoreImages();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, final int position, @NonNull Object object) {
        // Each branch detaches the page and drops it from its tracking structure so later resume
        // and release passes skip it. A video view also loses its player and its cache entry, so
        // returning to that position builds a new view.
        if (object instanceof VideoPlayerView2 && videoViews != null) {
            VideoPlayerView2 videoView = (VideoPlayerView2) object;
            videoView.setPlayer(null);
            videoViews.remove(position);
            container.removeView(videoView);
        } else if (object instanceof ImageSlideshowView) {
            ImageSlideshowView imageSlideshowView = (ImageSlideshowView) object;
            imageSlideshowView.releaseImages();
            slideshowViews.remove(imageSlideshowView);
            container.removeView(imageSlideshowView);
        } else if (object instanceof NetworkImageView) {
            NetworkImageView imageView = (NetworkImageView) object;
            imageView.releaseImages();
            imageViews.remove(imageView);
            container.removeView(imageView);
        }
    }

    @Override
    public int getCount() {
        return mediaItems == null ? 0 : mediaItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Chooses the page type from the item's source type: video, slideshow, or anything else
        // (including a null item) as a network image.
        WishProductExtraImage extraImage = mediaItems.get(position);

        if (extraImage != null && extraImage.getSourceType() == WishProductExtraImage.SourceType.Video) {
            if (videoViews.get(position) == null) {
                VideoPlayerView2 videoPlayerView = new VideoPlayerView2(context);
                videoPlayerView.setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.view_extensions_kt_background_color));
                videoPlayerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                videoPlayerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        listener.onMediaClicked(position);
                    }
                });
                videoViews.put(position, videoPlayerView);
            }

            // Only the first page starts playing on creation; other video pages start when
            // setCurrentIndex selects them.
            if (position == 0) {
                listener.onMediaReady();
                startVideoAt(0);
            }


            container.addView(videoViews.get(position));
            return videoViews.get(position);
        } else if (extraImage != null && extraImage.getSourceType() == WishProductExtraImage.SourceType.Slideshow) {
            ImageSlideshowView slideshowView = new ImageSlideshowView(context);
            slideshowView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            slideshowView.setSlideshow(extraImage.getSlideshow());
            slideshowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    listener.onMediaClicked(position);
                }
            });

            // A slideshow at position 0 counts as ready as soon as it is created.
            if (position == 0) {
                listener.onMediaReady();
            }

            container.addView(slideshowView);
            slideshowViews.add(slideshowView);
            return slideshowView;
        } else {
            final NetworkImageView imageView = new NetworkImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Dynamic scaling is turned on for every page except the first, and for all pages on
            // tablets.
            if (position != 0 || ScreenUtils.isTablet(context)) {
                imageView.setUseDynamicScaling(true);
            }


            final WishImage image;
            // A missing image is reported to the crash reporter, but the page is still built with
            // a null image, so pager positions stay aligned with mediaItems.
            if ((extraImage == null) || (extraImage.getImage() == null)) {
                image = null;
                CrashReporter.INSTANCE.recordException(new Exception(String.format("Main photo image is null, " + "productId=%s, position=%d", productId, position)));
            } else {
                // Always loads the large-size url of the item's image.
                image = new WishImage(extraImage.getImage().getUrlString(WishImage.ImageSize.LARGE));
            }



            imageView.setPlaceholderSpinner(context.getResources().getColor(R.color.cart_item_added_style_text_color));
            imageView.setImagePrefetcher(imagePrefetcher);
            imageView.setImage(image, 1, new NetworkImageView.ImageLoadCallback() {
                @Override
                public void onImageLoaded() {
                    // Page 0 reports readiness on success and on failure alike, so the host hears
                    // about it either way.
                    if (position == 0) {
                        listener.onMediaReady();
                    }
                }

                @Override
                public void onImageLoadFailed() {
                    // On failure the placeholder switches to a solid color in place of the image.
                    imageView.setPlaceholder(context.getResources().
                            getColor(R.color.get_color));

                    if (position == 0) {
                        listener.onMediaReady();
                    }
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    listener.onMediaClicked(position);
                }
            });

            container.addView(imageView);
            imageViews.add(imageView);
            return imageView;
        }
    }

    /**
     * Unlike destroy, this only stops slideshows, without releasing image views.
     */
    public void releaseAll() {
        // Detaches and removes every cached video view and releases the player, so the next
        // instantiateItem for a video position builds a fresh view.
        if (videoViews != null) {
            int size = videoViews.size();
            // Walk backwards so removing entries does not shift the indices still to visit
            for (int passThroughIndex = size - 1; passThroughIndex >= 0; passThroughIndex--) {
                int index = videoViews.keyAt(passThroughIndex);
                if (videoViews.get(index) != null) {
                    videoViews.get(index).setPlayer(null);
                    videoViews.remove(index);
                }
            }
        }

        if (player != null) {
            player.release();
            player = null;
        }

        for (ImageSlideshowView slideshowView : slideshowViews) {
            slideshowView.stopSlideshow();
        }
    }

    /**
     * Throws if currentIndex falls outside mediaItems, for example after setMedia shrinks the
     * list.
     */
    public WishProductExtraImage getCurrentImage() {
        return mediaItems.get(currentIndex);
    }

    public WishProductExtraImage getImageAt(int index) {
        return mediaItems.get(index);
    }

    public int getImageCount() {
        return imageCount;
    }

    /**
     * Unlike releaseAll, this keeps the cached video views with only their player detached, and
     * makes every tracked image and slideshow view release its images; resumeMedia can restore
     * them afterwards.
     */
    public void destroy() {

        if (videoViews != null) {
            for (int i = 0; i < videoViews.size(); i++) {
                if (videoViews.valueAt(i) != null) {
                    videoViews.valueAt(i).setPlayer(null);
                }
            }
        }

        if (player != null) {
            player.release();
            player = null;
        }

        for (NetworkImageView imageView : imageViews) {
            imageView.releaseImages();
        }
        for (ImageSlideshowView slideshowView : slideshowViews) {
            slideshowView.releaseImages();
        }

    }

    public int getVideoCount() {
        return videoCount;
    }

    /**
     * Position in milliseconds of the shared player, or 0 when no player exists.
     */
    public long getPlaybackPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }


    /**
     * Every call restarts video handling, so even reselecting the same video page releases the
     * player and builds a new one.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        startVideoAt(currentIndex);

    }

    public void trackVideoWatched() {
        // Nothing to report unless playback was started
        if (playbackStartTime == 0L)
            return;

        // The report carries the url, the product id, the video's id and merchant id, and the
        // elapsed wall time.
        HashMap<String, String> watchTimeParams = new HashMap<>();
        watchTimeParams.put("video_url", videoUrl);
        watchTimeParams.put("product_id", productId);
        watchTimeParams.put("video_id", videoInfo.getVideoId());
        watchTimeParams.put("merchant_id", videoInfo.getMerchantId());
        // Example: a start at 1000 and a stop at 4500 give a duration of 3500 ms, sent as the
        // string "3500".
        long videoDuration = System.currentTimeMillis() - playbackStartTime;
        watchTimeParams.put("video_duration", String.valueOf(videoDuration));

        if (apiService != null) {
            apiService.reportWatchTime(watchTimeParams, FeedSource.VIDEOS_PDP, new ApiServiceBase.ResponseCallback() {
                @Override
                public void onResponse(@NonNull ApiResponse response) {

                }

                @Override
                public void onError(ApiResponse response, String errorMessage) {

                }
            });
        }

        // Cleared even when there is no view model, so a later stop without a new start sends
        // nothing.
        playbackStartTime = 0L;
    }

    /**
     * Does nothing without a player; startTime is passed straight to the player's seekTo.
     */
    public void seekVideoTo(long startTime) {
        if (player != null) {
            player.seekTo(startTime);
        }
    }

    public void setPlayerFactory(Refreshable playerFactory) {
        this.playerFactory = playerFactory;
    }


    /**
     * Rebuilds mediaItems with the main photo first and the extra photos after it, then inserts
     * the video at mainPhotoIndex clamped to the list size, then the slideshow at mainPhotoIndex
     * (right after the video when there is one). Example: main plus 3 extras (size 4) with
     * mainPhotoIndex 2 puts the video at 2; the index becomes 3, giving main, e1, video,
     * slideshow, e2, e3.
     */
    public void setMedia(@NonNull WishImage mainPhoto,
                         @NonNull List<WishProductExtraImage> extraPhotos,
                         WishProductVideoInfo video,
                         int mainPhotoIndex,
                         WishImageSlideshow slideshow) {
        // The list is cleared in place and no notifyDataSetChanged call is made here.
        mediaItems.clear();
        mediaItems.add(new WishProductExtraImage(mainPhoto));
        mediaItems.addAll(extraPhotos);
        if (video != null) {
            WishProductExtraImage videoImage = new WishProductExtraImage(video);
            mediaItems.add(Math.min(Math.max(0, mainPhotoIndex), mediaItems.size()), videoImage);
            // The increment makes the slideshow insertion below land just after the video.
            mainPhotoIndex++;
        }

        if (slideshow != null) {
            WishProductExtraImage slideshowExtraPhoto = new WishProductExtraImage(slideshow);

            // When the index is past the end, the slideshow is appended. For example, with
            // mainPhotoIndex 10 and 4 items, the video is clamped to position 4, the index becomes
            // 11, and since 5 < 12 the slideshow goes last.
            if (mediaItems.size() < mainPhotoIndex + 1) {
                mediaItems.add(slideshowExtraPhoto);
            } else {
                mediaItems.add(mainPhotoIndex, slideshowExtraPhoto);
            }
        }


        // The counters are reset and recounted. Slideshow entries are counted in neither.
        videoCount = 0;
        imageCount = 0;
        for (int i = 0; i < mediaItems.size(); i++) {
            WishProductExtraImage extraImage = mediaItems.get(i);
            if (extraImage.getSourceType() == WishProductExtraImage.SourceType.Video) {
                videoCount++;
            } else if (extraImage.getSourceType() == WishProductExtraImage.SourceType.Image) {
                imageCount++;
            }

        }
    }


}
