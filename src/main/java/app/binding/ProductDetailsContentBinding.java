/*
 * Wraps the product details content layout: a RecyclerView, a loading spinner, an error view and
 * an add-to-cart bar under a ConstraintLayout root. Both inflate overloads end in bind, which
 * looks up the four children by id and throws a NullPointerException naming the first one missing.
 * Nothing here sets visibility or data; the caller drives those views after binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.addtocart.ProductAddToCartBarView;
import com.dorrenia.wish.ui.loading.LoadingPageErrorView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;

public final class ProductDetailsContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ProductAddToCartBarView addToCartBar;

  @NonNull
  public final LoadingPageErrorView errorView;

  /**
   * This is filled from the progress_bar id.
   */
  @NonNull
  public final PrimaryProgressBar loadingSpinner;

  /**
   * This is filled from the recycler_view id, the same id name that ListWithHeaderBinding looks
   * up.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  private final ConstraintLayout rootView;

  private ProductDetailsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProductAddToCartBarView addToCartBar, @NonNull LoadingPageErrorView errorView,
      @NonNull PrimaryProgressBar loadingSpinner, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.addToCartBar = addToCartBar;
    this.errorView = errorView;
    this.loadingSpinner = loadingSpinner;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left unattached and gets no layout params from a container. The
   * caller must add it somewhere itself.
   */
  @NonNull
  public static ProductDetailsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.product_details_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The add-to-cart bar is checked first, so it is the one reported when it and later views
      // are all absent.
      id = R.id.add_to_cart_bar;
      ProductAddToCartBarView addToCartBar = (ProductAddToCartBarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addToCartBar == null) {
        break missingId;
      }

      id = R.id.error_view;
      LoadingPageErrorView errorView = (LoadingPageErrorView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      PrimaryProgressBar loadingSpinner = (PrimaryProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all four lookups succeed.
      return new ProductDetailsContentBinding((ConstraintLayout) rootView, addToCartBar, errorView,
          loadingSpinner, recycler);
    }
    // This is reached only by a break, with id holding the first missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
