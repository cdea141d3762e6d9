/*
 * Binds a layout whose root is itself the product row view, so no child lookup takes place.
 * inflate creates that view detached and attaches it when asked; bind casts it into both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.productrow.ProductRowView;

public final class ProductRowBinding3 implements ViewBinding {
  @NonNull
  private final ProductRowView rootView;

  /**
   * This is the same object as rootView; both come from the single cast in bind.
   */
  @NonNull
  public final ProductRowView productRowView;

  private ProductRowBinding3(@NonNull ProductRowView rootView,
      @NonNull ProductRowView productRowView) {
    this.rootView = rootView;
    this.productRowView = productRowView;
  }

  @Override
  @NonNull
  public ProductRowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_row, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRowBinding3 bind(@NonNull View rootView) {
    // Casting null would succeed and leave both fields null, so null is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProductRowView fails here with a ClassCastException.
    ProductRowView productRowView = (ProductRowView) rootView;

    return new ProductRowBinding3((ProductRowView) rootView, productRowView);
  }
}
