/*
 * Binds the merge layout product_shipping, whose shipping views go directly into a caller's
 * parent. inflate adds the layout's children to parent and then binds that parent, so the
 * binding's root is the parent. bind must be handed a view that already contains every child. It
 * looks up the seven ids in order and throws on the first one missing, so a partly filled binding
 * is never built.
 */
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
  /**
   * The parent holding the merged views; bind applies no cast, so any View type is accepted here.
   */
  @NonNull private final View root;

  @NonNull public final Barrier barrier;

  @NonNull public final InfoProgressView progressView;

  @NonNull public final TextView shippingMessageTitle;

  @NonNull public final TextView shippingMessageContent;

  @NonNull public final ShippingModularSection shippingSection;

  @NonNull public final Space spacer;

  @NonNull public final TextView viewAllShippingInfo;

  private ProductShippingBinding(
      @NonNull View root,
      @NonNull Barrier barrier,
      @NonNull InfoProgressView progressView,
      @NonNull TextView shippingMessageTitle,
      @NonNull TextView shippingMessageContent,
      @NonNull ShippingModularSection shippingSection,
      @NonNull Space spacer,
      @NonNull TextView viewAllShippingInfo) {
    this.root = root;
    this.barrier = barrier;
    this.progressView = progressView;
    this.shippingMessageTitle = shippingMessageTitle;
    this.shippingMessageContent = shippingMessageContent;
    this.shippingSection = shippingSection;
    this.spacer = spacer;
    this.viewAllShippingInfo = viewAllShippingInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProductShippingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // barrier reads R.id.shipping_barrier.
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

      // shippingMessageTitle reads R.id.title_text, and shippingMessageContent below reads
      // R.id.detail_text.
      id = R.id.title_text;
      TextView shippingMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippingMessageTitle == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView shippingMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (shippingMessageContent == null) {
        break missingId;
      }

      id = R.id.shipping_section;
      ShippingModularSection shippingSection = ViewBindings.findChildViewById(rootView, id);
      if (shippingSection == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // viewAllShippingInfo reads R.id.footer_text.
      id = R.id.footer_text;
      TextView viewAllShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAllShippingInfo == null) {
        break missingId;
      }

      return new ProductShippingBinding(rootView, barrier, progressView, shippingMessageTitle, shippingMessageContent, shippingSection, spacer, viewAllShippingInfo);
    }
    // id holds the first id not found, for example R.id.spacer when every earlier view was
    // present; getResourceName renders it for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ProductShippingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check throws a NullPointerException naming parent before the inflater is reached,
    // since a merge layout needs a parent to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.product_shipping, parent);
    // bind runs on parent because the merged views are now its children.
    return bind(parent);
  }
}
