package com.dorrenia.wish.activity.imageviewer.photovideoviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.fonts.IntentExtras;
import app.product.WrappedMediaSources;

import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity;
import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer that "view all" opens on a product's review photos and videos: the media come wrapped
 * in "ArgExtraWrappedMediaSources" and show as thumbnail grids in three tabs (all, photos,
 * videos); a tapped thumbnail opens the media one to a page in {@link ImageViewerActivity}.
 */
public class PhotoVideoViewerActivity extends ImageViewerActivity {
    @NonNull
    @Override
    protected List<WishProductExtraImage> getMediaSources() {
        WrappedMediaSources wrapped = IntentExtras.INSTANCE.get(getIntent(), "ArgExtraWrappedMediaSources", WrappedMediaSources.class);
        return wrapped != null ? wrapped.getMediaSources() : new ArrayList<>();
    }

    @NonNull
    @Override
    protected UiFragment createContentFragment() {
        return new ThumbnailTabsFragment();
    }

    public static class ThumbnailTabsFragment extends UiFragment<PhotoVideoViewerActivity> {
        @Nullable
        private TabLayout tabs;
        @Nullable
        private ViewPager pager;
        @Nullable
        private PhotoVideoPagerAdapter adapter;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            tabs = new TabLayout(inflater.getContext());
            layout.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pager = new ViewPager(inflater.getContext());
            layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            return layout;
        }

        @Override
        protected void initialize() {
            PhotoVideoViewerActivity activity = getBaseActivity();
            if (activity == null || tabs == null || pager == null) {
                return;
            }
            List<WishProductExtraImage> sources = activity.getMediaSources();
            String productId = activity.getIntent().getStringExtra("ArgExtraProductId");
            adapter = new PhotoVideoPagerAdapter(activity, index -> {
                Intent intent = new Intent(activity, ImageViewerActivity.class);
                IntentExtras.putListExtra(intent, "ExtraMediaSources", sources);
                intent.putExtra("ExtraStartIndex", index);
                intent.putExtra("ExtraProductId", productId);
                activity.startActivity(intent);
            });
            adapter.setImages(new ArrayList<>(sources));
            pager.setAdapter(adapter);
            tabs.setupWithViewPager(pager);
            adapter.trackTab(0, false, productId);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    adapter.trackTab(position, true, productId);
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            if (adapter != null) {
                adapter.resumeAll();
            }
        }

        @Override
        public void onPause() {
            if (adapter != null) {
                adapter.pauseAll();
            }
            super.onPause();
        }

        @Override
        public void onDestroyView() {
            if (adapter != null) {
                adapter.releaseAll();
            }
            super.onDestroyView();
        }

        @Override
        public void onRefresh() {
        }
    }
}
