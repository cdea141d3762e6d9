/*
 * Feed adapter whose products come from a ProductDataSource set from outside. All other behaviour
 * comes from the base adapter, built from the activity, fragment, feed type, extra info and filter
 * id.
 */
package com.dorrenia.wish.activity.feed;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;

import java.util.ArrayList;

public class ProductFeedDataLoader extends BaseProductFeedAdapter<DrawerActivity, BaseProductFeedFragment<?>> {
    private ProductDataSource dataSource;

    public ProductFeedDataLoader(@NonNull DrawerActivity activity, @NonNull BaseProductFeedFragment frag, int feedType, String extraInfo, String feedFilterId) {
        super(activity, frag, feedType, extraInfo, feedFilterId);
    }

    public void setDataSource(@NonNull ProductDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public ArrayList<WishProduct> getProducts() {
        // Returns null until setDataSource is called. After that, each call asks the source again,
        // so it reflects the source's current list.
        return dataSource != null ? dataSource.getData() : null;
    }

    public interface ProductDataSource {
        @NonNull
        ArrayList<WishProduct> getData();
    }
}
