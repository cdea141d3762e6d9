package com.dorrenia.wish.activity.imageviewer;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.fonts.IntentExtras;
import app.product.WrappedMediaSources;

import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen media viewer of a product's or a review's photos and videos. The intent carries
 * the media in "ExtraMediaSources" (a list of WishProductExtraImage) and the page to open first in
 * "ExtraStartIndex"; a video plays in its page. Closing returns the media list under
 * "ArgExtraUpdatedMediaSources" (and wrapped, under "ArgExtraUpdatedWrappedMediaSources"), so the
 * opener can refresh its own copy.
 */
public class ImageViewerActivity extends DrawerActivity {
    @NonNull
    protected List<WishProductExtraImage> getMediaSources() {
        List<WishProductExtraImage> sources = IntentExtras.getListExtra(getIntent(), "ExtraMediaSources");
        return sources != null ? sources : new ArrayList<>();
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        IntentExtras.putListExtra(result, "ArgExtraUpdatedMediaSources", getMediaSources());
        IntentExtras.putWrappedExtra(result, "ArgExtraUpdatedWrappedMediaSources", new WrappedMediaSources(new ArrayList<>(getMediaSources())));
        setResult(RESULT_OK, result);
        super.finish();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new ImageViewerServiceFragment();
    }

    @NonNull
    @Override
    protected UiFragment createContentFragment() {
        return new ImageViewerFragment();
    }
}
