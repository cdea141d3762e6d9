/*
 * Feeds a three-column staggered grid with one PhotoVideoView per cell, built from a sparse map of
 * extra images whose keys are indexes in the full, unfiltered list. Spacing comes from dimension
 * resources, with separate item-spacing values for tablet and phone. setExtraImages swaps in a new
 * map and notifies the grid, and getView maps each grid position to its key so that clicks and
 * thumbnails carry the full-list index.
 */
package com.dorrenia.wish.activity.imageviewer.photovideoviewer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.fonts.ScreenUtil;
import app.image2.ImagePrefetcher;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.grid.StaggeredGridView;

public class ThumbnailGridAdapter extends StaggeredGridView.Adapter {

    private final Context context;
    private SparseArray<WishProductExtraImage> extraImages;
    private ImagePrefetcher imagePrefetcher;
    private PhotoVideoView.ImageClickListener imageClickListener;

    public ThumbnailGridAdapter(Context context, PhotoVideoView.ImageClickListener imageClickListener) {
        this.context = context;
        this.extraImages = new SparseArray<>();
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int getItemSpacing(int vertical, int column) {
        int id;

        // The vertical and column arguments are not used, so every gap between items gets the same
        // size.
        if (ScreenUtil.isTablet()) {
            id = R.dimen.thumb_thumb_spacing_tablet;
        } else {
            id = R.dimen.thumb_thumb_spacing_phone;
        }
        return WishApplication.getApplication().getResources().getDimensionPixelSize(id);
    }

    @Override
    public int getColumnSpacing() {
        return WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.thumb_side_spacing);
    }

    @Override
    public WishProductExtraImage getItem(int position) {
        // valueAt takes the position-th entry in key order rather than looking up a key. A
        // position at or past the count gives null.
        if (this.getCount() > position) {
            return extraImages.valueAt(position);
        } else {
            return null;
        }
    }

    public void setImagePrefetcher(ImagePrefetcher prefetcher) {
        this.imagePrefetcher = prefetcher;
    }

    public void setExtraImages(SparseArray<WishProductExtraImage> extraImages) {
        // The caller's map is stored by reference, so the grid shows the map's current contents
        // whenever it next redraws.
        this.extraImages = extraImages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return extraImages == null ? 0 : this.extraImages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoVideoView view;
        if (convertView != null) {
            // A recycled cell is expected to be a PhotoVideoView, because this adapter only ever
            // creates that type.
            view = (PhotoVideoView) convertView;
        } else {
            view = new PhotoVideoView(context, imageClickListener);
        }

        // When no prefetcher has been set, a reused cell keeps whatever prefetcher it already had.
        if (imagePrefetcher != null) {
            view.setImagePrefetcher(imagePrefetcher);
        }

        // The key is the image's index in the full, unfiltered image list
        int index = extraImages.keyAt(position);

        // Position selects the entry and index is its key. For example, in a photo map with keys 0
        // and 2, position 1 gives index 2.
        boolean isVideo = extraImages.get(index).getSourceType() == WishProductExtraImage.SourceType.Video;

        // A thumbnail URL is preferred; a video without one falls back to the generated bitmap. A
        // photo with no thumbnail leaves the view as it was.
        if (extraImages.get(index).getThumbnail() != null) {
            view.setImageThumbnail(extraImages.get(index).getThumbnail(), index, isVideo);
        } else if (isVideo) {
            view.setBitmapThumbnail(extraImages.get(index).getGeneratedThumbnail(), index);
        }
        return view;
    }
}
