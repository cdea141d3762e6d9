/*
 * Binds the tax-id collection layout, whose root is a ScrollView, to typed fields for its title,
 * subtitle and CollectTaxIdView. inflate builds the layout as a separate view, and bind resolves
 * the three children by id, throwing with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.shipping.CollectTaxIdView;

public final class CollectTaxIdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CollectTaxIdView taxIdView;

  private CollectTaxIdBinding(@NonNull ScrollView rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CollectTaxIdView taxIdView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.taxIdView = taxIdView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach set to false lets parent supply layout params for the new root
   * without adding it. The root is added by hand only when attachToParent is true, and in that
   * case parent must be non-null or addView throws.
   */
  @NonNull
  public static CollectTaxIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_tax_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectTaxIdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tax_id_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tax_id_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tax_id_view;
      CollectTaxIdView taxIdView = ViewBindings.findChildViewById(rootView, id);
      if (taxIdView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all three lookups. A missing child is therefore
      // reported before a root of the wrong type, which would throw ClassCastException.
      return new CollectTaxIdBinding((ScrollView) rootView, titleText, subtitleText, taxIdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
