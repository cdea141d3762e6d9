/*
 * Returns a fixed, fully qualified name of the product details overview ViewModel class as a plain
 * string.
 */
package app.pdp.overview;

public final class ProductDetailsOverviewClassName {
    public static String getClassName() {
        return "com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel";
    }
}
