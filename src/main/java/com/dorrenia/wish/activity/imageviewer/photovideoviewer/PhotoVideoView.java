package com.dorrenia.wish.activity.imageviewer.photovideoviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image2.ImagePrefetcher;

import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.ui.image.NetworkImageView;

/**
 * One thumbnail of a product's or a review's photos and videos: the image, with a play mark on a
 * video. A tap reports the item's index in the full media list to the click listener.
 */
public class PhotoVideoView extends FrameLayout {

    public interface ImageClickListener {
        void onClick(int position);
    }

    private final NetworkImageView imageView;
    private final ImageView playIcon;
    private int index;

    public PhotoVideoView(@NonNull Context context, @Nullable ImageClickListener imageClickListener) {
        super(context);
        imageView = new NetworkImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playIcon.setVisibility(View.GONE);
        setOnClickListener(v -> {
            if (imageClickListener != null) {
                imageClickListener.onClick(index);
            }
        });
    }

    /** Square: as high as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setImagePrefetcher(@Nullable ImagePrefetcher imagePrefetcher) {
        imageView.setImagePrefetcher(imagePrefetcher);
    }

    public void setImageThumbnail(@Nullable WishImage thumbnail, int index, boolean isVideo) {
        this.index = index;
        imageView.setImage(thumbnail);
        playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }

    /** A video's thumbnail made on the device; a null bitmap leaves the thumbnail empty. */
    public void setBitmapThumbnail(@Nullable Bitmap thumbnail, int index) {
        this.index = index;
        imageView.setImage(null);
        imageView.setImageBitmap(thumbnail);
        playIcon.setVisibility(View.VISIBLE);
    }

    public void pause() {
        imageView.releaseImages();
    }

    public void resume() {
        imageView.restoreImages();
    }
}
