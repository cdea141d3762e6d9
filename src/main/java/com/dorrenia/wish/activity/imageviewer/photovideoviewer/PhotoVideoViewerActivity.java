package com.dorrenia.wish.activity.imageviewer.photovideoviewer;

import androidx.annotation.NonNull;

import app.fonts.IntentExtras;
import app.product.WrappedMediaSources;

import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity;
import com.dorrenia.wish.api.model.WishProductExtraImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer that "view all" opens on a product's review photos and videos: the media come wrapped
 * in "ArgExtraWrappedMediaSources" and show one to a page, as in {@link ImageViewerActivity}.
 */
public class PhotoVideoViewerActivity extends ImageViewerActivity {
    @NonNull
    @Override
    protected List<WishProductExtraImage> getMediaSources() {
        WrappedMediaSources wrapped = IntentExtras.INSTANCE.get(getIntent(), "ArgExtraWrappedMediaSources", WrappedMediaSources.class);
        return wrapped != null ? wrapped.getMediaSources() : new ArrayList<>();
    }
}
