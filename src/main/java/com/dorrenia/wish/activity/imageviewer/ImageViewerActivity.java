package com.dorrenia.wish.activity.imageviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fonts.IntentExtras;

import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.image.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen media viewer of a product's or a review's photos and videos. The intent carries
 * the media in "ExtraMediaSources" (a list of WishProductExtraImage) and the page to open first in
 * "ExtraStartIndex"; a video shows its preview image. Closing returns the media list under
 * "ArgExtraUpdatedMediaSources", so the opener can refresh its own copy.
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
        setResult(RESULT_OK, result);
        super.finish();
    }

    @NonNull
    @Override
    protected UiFragment createContentFragment() {
        return new MediaPagerFragment();
    }

    /** One page per media source, swiped sideways. */
    public static class MediaPagerFragment extends UiFragment<ImageViewerActivity> {
        @Nullable
        private ViewPager pager;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            pager = new ViewPager(inflater.getContext());
            return pager;
        }

        @Override
        protected void initialize() {
            ImageViewerActivity activity = getBaseActivity();
            if (activity == null || pager == null) {
                return;
            }
            List<WishProductExtraImage> sources = activity.getMediaSources();
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return sources.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    NetworkImageView imageView = new NetworkImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImage(sources.get(position).getImage());
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
            int start = activity.getIntent().getIntExtra("ExtraStartIndex", 0);
            pager.setCurrentItem(Math.max(0, Math.min(start, sources.size() - 1)), false);
        }

        @Override
        public void onRefresh() {
        }
    }
}
