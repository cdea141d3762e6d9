package com.dorrenia.wish.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.JsonArrays;

import org.json.JSONObject;

import java.util.List;

/**
 * A row of related products on the product page: its title, the impression event to log when it
 * shows (0 or less for none), whether the "view all" link is hidden, the feed it opens, and the products.
 */
public class ProductDetailsRelatedRowSpec {
    @Nullable
    private final String rowTitle;
    private final int impressionEvent;
    private final boolean hideViewAll;
    @Nullable
    private final String feedTitle;
    private final int viewAllClickEvent;
    @Nullable
    private final List<WishProduct> products;

    public ProductDetailsRelatedRowSpec(@NonNull JSONObject json) {
        rowTitle = JsonArrays.optString(json, "title");
        impressionEvent = json.optInt("impression_event", 0);
        hideViewAll = json.optBoolean("hide_view_all", false);
        feedTitle = JsonArrays.optString(json, "feed_title");
        viewAllClickEvent = json.optInt("view_all_click_event", 0);
        products = JsonArrays.hasValue(json, "products")
                ? JsonArrays.<WishProduct, JSONObject>parseArray(json, "products", product -> new WishProduct(product))
                : null;
    }

    @Nullable
    public String getRowTitle() {
        return rowTitle;
    }

    public int getImpressionEvent() {
        return impressionEvent;
    }

    public boolean hideViewAll() {
        return hideViewAll;
    }

    /** The title of the feed that "view all" opens. */
    @Nullable
    public String getFeedTitle() {
        return feedTitle;
    }

    /** The event to log when "view all" is tapped; 0 or less for none. */
    public int getViewAllClickEvent() {
        return viewAllClickEvent;
    }

    @Nullable
    public List<WishProduct> getProducts() {
        return products;
    }

    /** True when the row has WishProducts to show. */
    public boolean hasLegacyWishProducts() {
        return products != null && !products.isEmpty();
    }
}
