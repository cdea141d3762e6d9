package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ShippingModularSection;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding for shipping_details merged into a caller's parent, and getRoot returns that parent. All
 * eleven views are required.
 */
public final class ShippingDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier bottom;

  @NonNull
  public final Barrier bottom2;

  @NonNull
  public final TextView deliveryInfoFee;

  @NonNull
  public final TextView deliveryInfoSummary;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final ShippingModularSection shippingDetailsListContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private ShippingDetailsBinding(@NonNull View rootView, @NonNull Barrier bottom,
      @NonNull Barrier bottom2, @NonNull TextView deliveryInfoFee,
      @NonNull TextView deliveryInfoSummary,
      @NonNull ImageView imageView, @NonNull LinearProgressIndicator progress,
      @NonNull TextView progressNumber, @NonNull ShippingModularSection shippingDetailsListContainer,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottom2 = bottom2;
    this.deliveryInfoFee = deliveryInfoFee;
    this.deliveryInfoSummary = deliveryInfoSummary;
    this.imageView = imageView;
    this.progress = progress;
    this.progressNumber = progressNumber;
    this.shippingDetailsListContainer = shippingDetailsListContainer;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime. This check stops a null parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.shipping_details, parent);
    // Lookups run against the parent, so its existing children are searched along with the
    // inflated ones.
    return bind(parent);
  }

  @NonNull
  public static ShippingDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The barriers are views in the hierarchy too, so removing either one from the layout makes
      // bind throw.
      Barrier bottom;
      id = R.id.bottom;
      bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      Barrier bottom2;
      id = R.id.bottom2;
      bottom2 = ViewBindings.findChildViewById(rootView, id);
      if (bottom2 == null) {
        break missingId;
      }

      TextView deliveryInfoFee;
      id = R.id.delivery_info_fee;
      deliveryInfoFee = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoFee == null) {
        break missingId;
      }

      TextView deliveryInfoSummary;
      id = R.id.delivery_info_summary;
      deliveryInfoSummary = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoSummary == null) {
        break missingId;
      }

      ImageView imageView;
      id = R.id.imageView;
      imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      LinearProgressIndicator progress;
      id = R.id.progress;
      progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      TextView progressNumber;
      id = R.id.progress_number;
      progressNumber = ViewBindings.findChildViewById(rootView, id);
      if (progressNumber == null) {
        break missingId;
      }

      ShippingModularSection shippingDetailsListContainer;
      id = R.id.shipping_details_list_container;
      // The view under this ID must be a ShippingModularSection. A plain view there fails with
      // ClassCastException at the assignment.
      shippingDetailsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingDetailsListContainer == null) {
        break missingId;
      }

      TextView textView;
      // textView is bound from the title ID and textView3 from value, so the field names do not
      // follow the IDs.
      id = R.id.title;
      textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      TextView textView2;
      id = R.id.textView2;
      textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      TextView textView3;
      id = R.id.value;
      textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new ShippingDetailsBinding(rootView, bottom, bottom2, deliveryInfoFee,
          deliveryInfoSummary, imageView, progress, progressNumber,
          shippingDetailsListContainer, textView, textView2, textView3);
    }
    // The lookup order matters only for reporting: the first ID in the sequence that is missing is
    // the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
