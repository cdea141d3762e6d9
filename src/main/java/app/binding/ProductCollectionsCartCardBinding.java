/*
 * Binds the product_collections_cart_card layout, whose root is itself a
 * ProductCollectionsCartCardView, so no child views are looked up. inflate creates the view,
 * optionally attaches it, and passes it to bind, which returns a binding where rootView and
 * cardView are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.card.addtocartcard.ProductCollectionsCartCardView;

public final class ProductCollectionsCartCardBinding implements ViewBinding {
  @NonNull
  private final ProductCollectionsCartCardView rootView;

  @NonNull
  public final ProductCollectionsCartCardView cardView;

  private ProductCollectionsCartCardBinding(@NonNull ProductCollectionsCartCardView rootView,
      @NonNull ProductCollectionsCartCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ProductCollectionsCartCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCollectionsCartCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card itself, which bind casts; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.product_collections_cart_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCollectionsCartCardBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this check is the only validation; a null rootView throws with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a view of any other class throws ClassCastException here.
    ProductCollectionsCartCardView cardView = (ProductCollectionsCartCardView) rootView;

    return new ProductCollectionsCartCardBinding((ProductCollectionsCartCardView) rootView, cardView
        );
  }
}
