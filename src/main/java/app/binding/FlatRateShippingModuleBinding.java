package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ShippingModularSection;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.InfoProgressView;

/**
 * The flat-rate shipping module of the product page (flat_rate_shipping_module): title, disclaimer banner, free-shipping progress, shipping options and the view-all row.
 */
public final class FlatRateShippingModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final IconedBannerView disclaimerBanner;

  @NonNull
  public final InfoProgressView progressView;

  @NonNull
  public final ShippingModularSection shippingOptionsView;

  @NonNull
  public final ThemedTextView extraShippingInfo;

  @NonNull
  public final ThemedTextView viewAllShippingInfo;

  private FlatRateShippingModuleBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView title, @NonNull IconedBannerView disclaimerBanner, @NonNull InfoProgressView progressView, @NonNull ShippingModularSection shippingOptionsView, @NonNull ThemedTextView extraShippingInfo, @NonNull ThemedTextView viewAllShippingInfo) {
    this.rootView = rootView;
    this.title = title;
    this.disclaimerBanner = disclaimerBanner;
    this.progressView = progressView;
    this.shippingOptionsView = shippingOptionsView;
    this.extraShippingInfo = extraShippingInfo;
    this.viewAllShippingInfo = viewAllShippingInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatRateShippingModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flat_rate_shipping_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatRateShippingModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flat_rate_title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.flat_rate_disclaimer_banner;
      IconedBannerView disclaimerBanner = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBanner == null) {
        break missingId;
      }

      id = R.id.flat_rate_progress;
      InfoProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.flat_rate_shipping_options;
      ShippingModularSection shippingOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionsView == null) {
        break missingId;
      }

      id = R.id.flat_rate_extra_shipping_info;
      ThemedTextView extraShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraShippingInfo == null) {
        break missingId;
      }

      id = R.id.flat_rate_view_all_shipping_info;
      ThemedTextView viewAllShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAllShippingInfo == null) {
        break missingId;
      }

      return new FlatRateShippingModuleBinding((LinearLayout) rootView, title, disclaimerBanner, progressView, shippingOptionsView, extraShippingInfo, viewAllShippingInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
