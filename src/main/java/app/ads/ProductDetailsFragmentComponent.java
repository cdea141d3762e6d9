package app.ads;

import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsFragment2;

/**
 * Hilt_ProductDetailsFragment2 casts its generated component to this to inject.
 */
public interface ProductDetailsFragmentComponent {
    void injectProductDetailsFragment2(ProductDetailsFragment2 fragment);
}
