package com.dorrenia.wish.activity.imageviewer.photovideoviewer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.ui.grid.StaggeredGridView;

/**
 * One tab of the photo and video viewer: a grid of the tab's thumbnails. A tapped thumbnail's
 * index in the full media list goes to both listeners.
 */
public class PhotoVideoPageView extends FrameLayout {
    private final StaggeredGridView grid;
    private SparseArray<WishProductExtraImage> extraImages;

    public PhotoVideoPageView(@NonNull Context context) {
        super(context);
        grid = new StaggeredGridView(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setExtraImages(SparseArray<WishProductExtraImage> extraImages) {
        this.extraImages = extraImages;
    }

    /** isVideo tells a videos-only tab; its grid is the same as the others'. */
    public void setup(PhotoVideoView.ImageClickListener imageClickListener, boolean isVideo,
                      StaggeredGridView.OnItemClickListener onItemClickListener) {
        ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(getContext(), index -> {
            if (imageClickListener != null) {
                imageClickListener.onClick(index);
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index, this);
            }
        });
        adapter.setExtraImages(extraImages);
        grid.setAdapter(adapter);
    }

    public void pause() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View thumbnail = ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            if (thumbnail instanceof PhotoVideoView) {
                ((PhotoVideoView) thumbnail).pause();
            }
        }
    }

    public void resume() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View thumbnail = ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            if (thumbnail instanceof PhotoVideoView) {
                ((PhotoVideoView) thumbnail).resume();
            }
        }
    }

    public void release() {
        pause();
    }
}
