/*
 * Adapter that feeds branded categories to a HorizontalListView as BrandedCategoryItemView cells
 * of fixed size. Every item gets the same width and height from dimension resources, whatever its
 * position. The header sets the list through setCategories, which triggers a refresh, and supplies
 * a shared ImagePrefetcher that newly created cells receive. releaseChildViews and
 * restoreChildViews walk the list's current children and pass hidden or shown to the cells found
 * in their tags.
 */
package app.brand.header;

import app.image2.ImagePrefetcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCategory;
import com.dorrenia.wish.ui.listview.HorizontalListView;

import java.util.List;

public class BrandedCategoryRowAdapter extends HorizontalListView.HorizontalAdapter {

    /**
     * Kept so the release and restore loops can reach the list's current child views.
     */
    private HorizontalListView listView;

    private List<WishCategory> categories;
    private ImagePrefetcher imagePrefetcher;
    private final Context context;

    BrandedCategoryRowAdapter(
            @NonNull Context context,
            @NonNull HorizontalListView listView) {
        this.listView = listView;
        this.context = context;
    }

    @Override
    public int getItemHeight(int position) {
        return context.getResources().getDimensionPixelOffset(R.dimen.eight_padding);
    }

    @Override
    public int getItemWidth(int position) {
        return context.getResources().getDimensionPixelOffset(R.dimen.seventeen_point_five_padding);
    }

    @Override
    public int getCount() {
        // categories starts null, so setCategories must run before the list asks for a count.
        return categories.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup container) {
        BrandedCategoryItemView categoryItemView;
        // A reused view is cast as an item view from this adapter and keeps the prefetcher it was
        // given when it was created.
        if (convertView != null) {
            categoryItemView = (BrandedCategoryItemView) convertView;
        } else {
            categoryItemView = new BrandedCategoryItemView(context);
            // Only new cells receive the prefetcher, so it must be set before the first getView
            // call to reach every cell.
            if (imagePrefetcher != null) {
                categoryItemView.setImagePrefetcher(imagePrefetcher);
            }
        }

        categoryItemView.setCategory(categories.get(position));
        return categoryItemView;
    }


    @Override
    public WishCategory getItem(int position) {
        // An out-of-range position returns null instead of throwing; for example, position 3 on a
        // three-item list.
        if (position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position);
    }

    public void releaseChildViews() {
        View childView;
        Object tag;
        for (int i = 0; i < listView.getChildCount(); i++) {
            childView = listView.getChildAt(i);
            tag = childView.getTag();
            // Each child is checked through its tag, and any child whose tag is not an item view
            // is skipped.
            if (tag instanceof BrandedCategoryItemView) {
                ((BrandedCategoryItemView) tag).onHidden();
            }
        }
    }

    public void restoreChildViews() {
        View childView;
        Object tag;
        for (int i = 0; i < listView.getChildCount(); i++) {
            childView = listView.getChildAt(i);
            tag = childView.getTag();
            if (tag instanceof BrandedCategoryItemView) {
                ((BrandedCategoryItemView) tag).onShown();
            }
        }
    }

    public void setCategories(@NonNull List<WishCategory> categories) {
        // Keeps the caller's list reference, so the header and the adapter index the same data.
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setImagePrefetcher(ImagePrefetcher imagePrefetcher) {
        this.imagePrefetcher = imagePrefetcher;
    }

}
