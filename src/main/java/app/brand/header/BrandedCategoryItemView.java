/*
 * One cell in the branded category row: a vertical layout with a network image and a title, filled
 * from a WishCategory by setCategory. The row adapter creates it and may give it an
 * ImagePrefetcher. onShown and onHidden pass visibility on to the image view, and reset also
 * clears the image, so a recycled cell shows no stale picture.
 */
package app.brand.header;

import app.image2.ImagePrefetcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCategory;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.Resettable;

import spans.Recyclable;

public class BrandedCategoryItemView extends LinearLayout implements Recyclable, Resettable {

    private NetworkImageView imageView;
    private ThemedTextView titleView;

    public BrandedCategoryItemView(Context context) {
        super(context);
        initViews();
    }


    @Override
    public void onShown() {
        imageView.onShown();
    }

    @Override
    public void reset() {
        // Marks the image hidden and then drops it, so the cell stays blank until setCategory
        // supplies a new URL.
        imageView.onHidden();
        imageView.setImage(null);
    }

    public void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.cell_background);

        // Inflates into this layout, so the item layout's views become its children and can be
        // found through view.
        LayoutInflater inflater =
                (LayoutInflater) getContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.branded_category_header_item, this);

        imageView = view.findViewById(R.id.branded_category_item_image_view);
        titleView = view.findViewById(R.id.branded_category_item_title_view);
    }

    @Override
    public void onHidden() {
        imageView.onHidden();
    }

    public void setCategory(WishCategory category) {
        // Overwrites both the image URL and the title, so a reused cell fully takes on the new
        // category.
        imageView.setImageUrl(category.getImageUrl());
        titleView.setText(category.getName());
    }

    public void setImagePrefetcher(ImagePrefetcher imagePrefetcher) {
        imageView.setImagePrefetcher(imagePrefetcher);
    }
}
