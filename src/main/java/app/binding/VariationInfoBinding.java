/*
 * Wraps the single VariationInfoView of the variation_info layout. inflate attaches the layout's
 * views to the given parent and binds on it, so the parent becomes the root. bind finds the one
 * child by id, or throws an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.productdetails2.overview.addtocart.VariationInfoView;

public final class VariationInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VariationInfoView variationInfoView;

  private VariationInfoBinding(@NonNull View rootView,
      @NonNull VariationInfoView variationInfoView) {
    this.rootView = rootView;
    this.variationInfoView = variationInfoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VariationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected with the message "parent" before inflating, because the parent is both the
    // attachment target and the binding root here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.variation_info, parent);
    return bind(parent);
  }

  @NonNull
  public static VariationInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With only one lookup, the error path can only ever name variation_info_layout_binding_id_6.
    missingId: {
      id = R.id.variation_info_layout_binding_id_6;
      VariationInfoView variationInfoView = ViewBindings.findChildViewById(rootView, id);
      if (variationInfoView == null) {
        break missingId;
      }

      return new VariationInfoBinding(rootView, variationInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
