/*
 * Mutable holder for one page of feed results: its products, the total count and whether more
 * pages exist.
 */
package com.dorrenia.wish.activity.feed;

import com.dorrenia.wish.api.model.WishProduct;

import java.util.ArrayList;

public class ProductFeedPage {
    public ArrayList<WishProduct> products;
    public int totalCount;
    public boolean hasMore;
}
