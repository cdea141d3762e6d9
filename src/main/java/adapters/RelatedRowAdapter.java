/*
 * Base for horizontal rows of related products: subclasses bind a row spec and supply the items,
 * which are cast to WishProduct to read product ids and logging fields. Item spacing comes from a
 * dimension resource read through the application object.
 */
package adapters;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.ProductDetailsRelatedRowSpec;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.listview.HorizontalListView;

import java.util.HashMap;
import java.util.Map;

public abstract class RelatedRowAdapter extends HorizontalListView.HorizontalAdapter {
    /** The row's product at the given index: the adapter's item. */
    public WishProduct getProduct(int index) {
        return (WishProduct) getItem(index);
    }

    public abstract void bindRow(@NonNull ProductDetailsRelatedRowSpec productDetailsRelatedRowSpec);

    @Override
    public int getItemSpacing() {
        return WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.horizontal_feed_item_spacing);
    }

    @NonNull
    public String getProductId2(int index) {
        return getProduct(index).getProductId();
    }

    @NonNull
    public Map<String, String> getLoggingFields2(int index) {
        Map<String, String> loggingFields = getProduct(index).getLoggingFields();
        // A product without logging fields gets a new empty map, so callers never receive null.
        if (loggingFields == null) {
            return new HashMap<>();
        }
        return loggingFields;
    }
}
