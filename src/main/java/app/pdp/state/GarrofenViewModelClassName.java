/*
 * Supplies one fixed, fully qualified view model class name as a string.
 */
package app.pdp.state;

public final class GarrofenViewModelClassName {
    public static String getViewModelClassName() {
        return "com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel";
    }
}
