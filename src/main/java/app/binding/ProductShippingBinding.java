package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ShippingModularSection;
import com.dorrenia.wish.ui.view.InfoProgressView;

/** Binding for the merge layout R.layout.product_shipping. */
public final class ProductShippingBinding implements ViewBinding {
  @NonNull private final View root;

  @NonNull public final Barrier barrier;

  @NonNull public final InfoProgressView progressView;

  @NonNull public final TextView titleText;

  @NonNull public final TextView detailText;

  @NonNull public final ShippingModularSection shippingSection;

  @NonNull public final Space spacer;

  @NonNull public final TextView footerText;

  private ProductShippingBinding(
      @NonNull View root,
      @NonNull Barrier barrier,
      @NonNull InfoProgressView progressView,
      @NonNull TextView titleText,
      @NonNull TextView detailText,
      @NonNull ShippingModularSection shippingSection,
      @NonNull Space spacer,
      @NonNull TextView footerText) {
    this.root = root;
    this.barrier = barrier;
    this.progressView = progressView;
    this.titleText = titleText;
    this.detailText = detailText;
    this.shippingSection = shippingSection;
    this.spacer = spacer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * rootView is the parent the merge layout was inflated into, so the lookups run over the
   * parent's whole subtree. If the parent already holds a view with one of these ids, the lookup
   * may return that view instead.
   */
  @NonNull
  public static ProductShippingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shipping_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.progress_view;
      InfoProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.shipping_section;
      ShippingModularSection shippingSection = ViewBindings.findChildViewById(rootView, id);
      if (shippingSection == null) {
        break missingId;
      }

      // spacer is required too; removing the Space from the layout makes bind throw.
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // No cast of rootView: the stored root is the parent itself.
      return new ProductShippingBinding(rootView, barrier, progressView, titleText, detailText, shippingSection, spacer, footerText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ProductShippingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected before inflating because a merge layout cannot be inflated without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches because parent is non-null. The merged children join parent
    // directly, with no wrapper view.
    inflater.inflate(R.layout.product_shipping, parent);
    return bind(parent);
  }
}
