package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.card.addtocartcard.ProductCollectionsCollapsedCartCardView;
import com.dorrenia.wish.ui.card.addtocartcard.ProductCollectionsExpandedCartCardView;

/**
 * The inside of ProductCollectionsCartCardView: the collapsed and the expanded card, one shown at a
 * time. (ProductCollectionsCartCardBinding is the list row whose root is that view.)
 */
public final class ProductCollectionsCartCardContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProductCollectionsCollapsedCartCardView productCollapsed;

  @NonNull
  public final ProductCollectionsExpandedCartCardView productExpanded;

  private ProductCollectionsCartCardContentBinding(@NonNull FrameLayout rootView,
      @NonNull ProductCollectionsCollapsedCartCardView productCollapsed,
      @NonNull ProductCollectionsExpandedCartCardView productExpanded) {
    this.rootView = rootView;
    this.productCollapsed = productCollapsed;
    this.productExpanded = productExpanded;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCollectionsCartCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_collections_cart_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCollectionsCartCardContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_collapsed;
      ProductCollectionsCollapsedCartCardView productCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (productCollapsed == null) {
        break missingId;
      }

      id = R.id.product_expanded;
      ProductCollectionsExpandedCartCardView productExpanded = ViewBindings.findChildViewById(rootView, id);
      if (productExpanded == null) {
        break missingId;
      }

      return new ProductCollectionsCartCardContentBinding((FrameLayout) rootView, productCollapsed,
          productExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
