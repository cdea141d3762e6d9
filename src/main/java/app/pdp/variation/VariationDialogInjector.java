package app.pdp.variation;

import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.SelectVariationDialog;

/**
 * Hilt_SelectVariationDialog casts its generated component to this to inject.
 */
public interface VariationDialogInjector {
    void injectSelectVariationDialog(SelectVariationDialog dialog);
}
