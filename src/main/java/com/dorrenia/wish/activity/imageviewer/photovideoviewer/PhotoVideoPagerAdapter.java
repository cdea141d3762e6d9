/*
 * Backs a three-page pager that shows one list of extra images three ways: all of them, photos
 * only, or videos only. setImages fills allImages keyed by list index, and splitExtraImages copies
 * each entry into the photo or video map under that same key, so an item keeps its index in the
 * full list. instantiateItem builds a PhotoVideoPageView for each page and keeps it in pageViews
 * so that pauseAll, resumeAll and releaseAll reach every live page, and destroyItem drops and
 * releases it. trackTab logs each tab's impression once for the adapter's lifetime and logs a
 * click event every time a click is reported.
 */
package com.dorrenia.wish.activity.imageviewer.photovideoviewer;

import analytics.EventLogger;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.ui.grid.StaggeredGridView;

import java.util.ArrayList;

public class PhotoVideoPagerAdapter extends PagerAdapter {


    /**
     * Gets the pager page the click came from (0 all, 1 photos, 2 videos), plus the grid's item
     * index and the clicked view.
     */
    public interface OnPageItemClickListener {
        void onPageItemClick(int position, int index, @NonNull View view);
    }

    private SparseArray<WishProductExtraImage> photoImages;
    private SparseArray<WishProductExtraImage> videoImages;
    private SparseArray<WishProductExtraImage> allImages;
    private Context context;
    private PhotoVideoView.ImageClickListener imageClickListener;
    private ArrayList<PhotoVideoPageView> pageViews;
    private OnPageItemClickListener onPageItemClickListener;

    private boolean allTabImpressed = false;
    private boolean videoTabImpressed = false;
    private boolean photoTabImpressed = false;

    public PhotoVideoPagerAdapter(Context context, PhotoVideoView.ImageClickListener imageClickListener) {
        this.context = context;
        this.allImages = new SparseArray<>();
        this.photoImages = new SparseArray<>();
        this.videoImages = new SparseArray<>();
        this.pageViews = new ArrayList<>();
        this.imageClickListener = imageClickListener;
    }

    private void splitExtraImages() {
        // The split runs only when there are images and the two filtered maps together don't yet
        // account for all of them. For example, 3 photos and 2 videos out of 5 gives 3 + 2 == 5,
        // so the loop is skipped. Entries of any other source type keep the sum short, so the loop
        // runs again on each call. Rerunning only overwrites the same keys and never duplicates
        // them.
        if (allImages.size() > 0 && (photoImages.size() + videoImages.size() != allImages.size())) {
            for (int i = 0; i < allImages.size(); i++) {
                // Keeping the full-list key in the filtered maps lets a photo or video page report
                // the item's index in the full list.
                int key = allImages.keyAt(i);

                WishProductExtraImage extraImage = allImages.get(key);

                if (extraImage.getSourceType() == WishProductExtraImage.SourceType.Image) {
                    photoImages.put(key, extraImage);
                } else if (allImages.get(key).getSourceType() == WishProductExtraImage.SourceType.Video) {
                    videoImages.put(key, extraImage);
                }
            }
        }
    }

    public void pauseAll() {
        if (pageViews != null) {
            for (PhotoVideoPageView pageView : pageViews) {
                pageView.pause();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PhotoVideoPageView) {
            PhotoVideoPageView pageView = (PhotoVideoPageView) object;
            // The view is removed from pageViews before it is released, so a later pauseAll or
            // resumeAll never reaches a page that has been torn down.
            pageViews.remove(pageView);
            pageView.release();
            container.removeView(pageView);
        }
    }

    public int getPhotoCount() {
        return photoImages == null ? 0 : photoImages.size();
    }

    // Three tabs: 0 = all, 1 = photos, 2 = videos
    @Override
    public int getCount() {
        return 3;
    }

    public int getVideoCount() {
        return videoImages == null ? 0 : videoImages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoVideoPageView view = new PhotoVideoPageView(this.context);
        boolean isVideo = false;

        // Splitting again here covers pages created before or after setImages; when the maps are
        // already split, this does nothing.
        splitExtraImages();

        if (position == 1) {
            view.setExtraImages(photoImages);
        } else if (position == 2) {
            view.setExtraImages(videoImages);
            isVideo = true;
        } else {
            view.setExtraImages(allImages);
        }


        if (!pageViews.contains(view)) {
            pageViews.add(view);
        }

        // The click callback captures this page's position, so the outer listener can tell which
        // tab produced the click.
        view.setup(imageClickListener, isVideo, new StaggeredGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, @NonNull View view) {
                if (onPageItemClickListener != null) {
                    onPageItemClickListener.onPageItemClick(position, index, view);
                }
            }
        });
        // The tag records which tab this page shows, using the same 0/1/2 mapping as getCount and
        // getPageTitle.
        view.setTag(position);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough here.
        return view == object;
    }

    @NonNull
    @Override
    public String getPageTitle(int position) {
        // Titles use the same mapping as instantiateItem: any position other than 1 or 2 falls
        // through to the all tab.
        if (position == 1) {
            return context.getString(R.string.photos);
        } else if (position == 2) {
            return context.getString(R.string.videos);
        } else {
            return context.getString(R.string.all);
        }
    }

    public void resumeAll() {
        for (PhotoVideoPageView pageView : pageViews) {
            pageView.resume();
        }
    }

    public void setImages(ArrayList<WishProductExtraImage> images) {
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                // Keys are list positions: [photo, video, photo] gives keys 0, 1 and 2, after
                // which the photo map holds keys 0 and 2 and the video map holds key 1. A null
                // list leaves all three maps unchanged.
                allImages.put(i, images.get(i));
            }
            splitExtraImages();
        }
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
        this.onPageItemClickListener = onPageItemClickListener;
    }

    /**
     * Impression flags are per tab and never reset, so revisiting a tab logs only its click. pid
     * is passed through unchanged as the product for both events.
     */
    public void trackTab(int position, boolean isClick, String pid) {
        if (position == 1) {
            if (!photoTabImpressed) {
                EventLogger.logEventWithProduct(EventLogger.TrackingEvent.IMPRESSION_PHOTO_VIDEO_VIEWER_PHOTO_TAB, pid);
                photoTabImpressed = true;
            }
            if (isClick) {
                EventLogger.logEventWithProduct(EventLogger.TrackingEvent.CLICK_PHOTO_VIDEO_VIEWER_PHOTOS_TAB, pid);
            }
        } else if (position == 2) {
            if (!videoTabImpressed) {
                EventLogger.logEventWithProduct(EventLogger.TrackingEvent.IMPRESSION_PHOTO_VIDEO_VIEWER_VIDEO_TAB, pid);
                videoTabImpressed = true;
            }
            if (isClick) {
                EventLogger.logEventWithProduct(EventLogger.TrackingEvent.CLICK_PHOTO_VIDEO_VIEWER_VIDEOS_TAB, pid);
            }
        } else {
            if (!allTabImpressed) {
                EventLogger.logEventWithProduct(EventLogger.TrackingEvent.IMPRESSION_PHOTO_VIDEO_VIEWER_ALL_TAB, pid);
                allTabImpressed = true;
            }
            if (isClick) {
                EventLogger.logEventWithProduct(EventLogger.TrackingEvent.CLICK_PHOTO_VIDEO_VIEWER_ALL_TAB, pid);
            }
        }
    }

    /**
     * Pages are released but stay in pageViews until destroyItem removes them.
     */
    public void releaseAll() {
        if (pageViews != null) {
            for (PhotoVideoPageView pageView : pageViews) {
                pageView.release();
            }
        }
    }
}
