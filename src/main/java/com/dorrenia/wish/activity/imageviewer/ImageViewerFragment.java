package com.dorrenia.wish.activity.imageviewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.media.LoadMediaSourcesCallback;
import app.media.LoadMediaSourcesSuccessSpec;
import app.product.ImageViewerPagerAdapter;

import com.dorrenia.wish.api.model.CommunityTvVideo;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's pages, swiped sideways: one per media source of the activity (L3()), and more as
 * the product's further ratings' media load near the end ("ArgExtraNoMoreMediaSources" false).
 */
public class ImageViewerFragment extends UiFragment<ImageViewerActivity> implements LoadMediaSourcesCallback {
    @Nullable
    private ViewPager pager;
    @Nullable
    private ImageViewerPagerAdapter adapter;
    @Nullable
    private List<WishProductExtraImage> mediaSources;
    @Nullable
    private String productId;
    private int nextOffset;
    private boolean noMoreMedia = true;
    private boolean loadingMore;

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
        mediaSources = new ArrayList<>(activity.getMediaSources());
        productId = activity.getIntent().getStringExtra("ExtraProductId");
        nextOffset = activity.getIntent().getIntExtra("ArgExtraMediaSourcesNextOffset", 0);
        noMoreMedia = activity.getIntent().getBooleanExtra("ArgExtraNoMoreMediaSources", true);
        int start = Math.max(0, Math.min(activity.getIntent().getIntExtra("ExtraStartIndex", 0), mediaSources.size() - 1));
        adapter = new ImageViewerPagerAdapter(activity, this, start);
        pager.setAdapter(adapter);
        pager.setCurrentItem(start, false);
        if (!mediaSources.isEmpty()) {
            adapter.setCurrentItem(start);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentItem(position);
                loadMoreMedia(position);
            }
        });
    }

    /** Near the end of the list, asks for the product's next page of ratings' media. */
    private void loadMoreMedia(int position) {
        if (noMoreMedia || loadingMore || productId == null || mediaSources == null || position < mediaSources.size() - 3) {
            return;
        }
        loadingMore = true;
        runWithServiceFragment((ImageViewerActivity activity, ImageViewerServiceFragment serviceFragment) ->
                serviceFragment.fetchPage(productId, nextOffset, 30));
    }

    /** A page of media has loaded or failed; the next one may be asked for. */
    public void onDetailsLoadFinished() {
        loadingMore = false;
    }

    /** The media shown one to a page; null before the fragment is set up. */
    @Nullable
    public List<WishProductExtraImage> L3() {
        return mediaSources;
    }

    /**
     * The URL of a single image to show instead of the media list. Every opener of this viewer
     * passes a media list, so there is none.
     */
    @Nullable
    public String K3() {
        return null;
    }

    public void setProduct(@NonNull WishProduct product) {
        List<WishProductExtraImage> sources = new ArrayList<>();
        if (product.getImage() != null) {
            sources.add(new WishProductExtraImage(product.getImage()));
        }
        sources.addAll(product.getExtraPhotos());
        showMedia(sources);
    }

    public void setCommunityTvVideo(@NonNull CommunityTvVideo video) {
        List<WishProductExtraImage> sources = new ArrayList<>();
        if (video.getVideoInfo() != null) {
            sources.add(new WishProductExtraImage(video.getVideoInfo()));
        }
        showMedia(sources);
    }

    @Override
    public void onLoadMediaSourcesSuccess(@NonNull LoadMediaSourcesSuccessSpec successSpec) {
        if (mediaSources == null) {
            mediaSources = new ArrayList<>();
        }
        mediaSources.addAll(successSpec.getExtraImages());
        nextOffset = successSpec.getNextOffset();
        noMoreMedia = successSpec.getNoMoreMedia();
        loadingMore = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showMedia(@NonNull List<WishProductExtraImage> sources) {
        mediaSources = sources;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (pager != null && !sources.isEmpty()) {
                pager.setCurrentItem(0, false);
                adapter.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.pausePlayers();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.releasePlayers();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
    }
}
