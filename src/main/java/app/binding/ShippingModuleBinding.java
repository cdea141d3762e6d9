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
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * The shipping module shown in the flat-rate view-all sheet (shipping_module): the shipping options with a disclaimer subtitle and the shipping message.
 */
public final class ShippingModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View shippingGroup;

  @NonNull
  public final View shippingDivider;

  @NonNull
  public final ShippingModularSection shippingOptionsContainer;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final ThemedTextView shippingMessageTitle;

  @NonNull
  public final ThemedTextView shippingMessageContent;

  private ShippingModuleBinding(@NonNull LinearLayout rootView, @NonNull View shippingGroup, @NonNull View shippingDivider, @NonNull ShippingModularSection shippingOptionsContainer, @NonNull ThemedTextView subtitle, @NonNull ThemedTextView shippingMessageTitle, @NonNull ThemedTextView shippingMessageContent) {
    this.rootView = rootView;
    this.shippingGroup = shippingGroup;
    this.shippingDivider = shippingDivider;
    this.shippingOptionsContainer = shippingOptionsContainer;
    this.subtitle = subtitle;
    this.shippingMessageTitle = shippingMessageTitle;
    this.shippingMessageContent = shippingMessageContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shipping_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shipping_module_group;
      View shippingGroup = ViewBindings.findChildViewById(rootView, id);
      if (shippingGroup == null) {
        break missingId;
      }

      id = R.id.shipping_module_divider;
      View shippingDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippingDivider == null) {
        break missingId;
      }

      id = R.id.shipping_module_options;
      ShippingModularSection shippingOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionsContainer == null) {
        break missingId;
      }

      id = R.id.shipping_module_subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.shipping_module_message_title;
      ThemedTextView shippingMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippingMessageTitle == null) {
        break missingId;
      }

      id = R.id.shipping_module_message_content;
      ThemedTextView shippingMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (shippingMessageContent == null) {
        break missingId;
      }

      return new ShippingModuleBinding((LinearLayout) rootView, shippingGroup, shippingDivider, shippingOptionsContainer, subtitle, shippingMessageTitle, shippingMessageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
