package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds the shipping/payment row of ShippingPaymentItem: a key text, its value with an optional
 * icon, a chevron and a separator. The layout is a merge, so the root is the parent it went into.
 */
public final class ShippingPaymentItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView key;

  @NonNull
  public final ThemedTextView value;

  @NonNull
  public final AutoReleasableImageView valueIcon;

  @NonNull
  public final AutoReleasableImageView icon;

  @NonNull
  public final View separator;

  private ShippingPaymentItemBinding(@NonNull View rootView, @NonNull ThemedTextView key,
      @NonNull ThemedTextView value, @NonNull AutoReleasableImageView valueIcon,
      @NonNull AutoReleasableImageView icon, @NonNull View separator) {
    this.rootView = rootView;
    this.key = key;
    this.value = value;
    this.valueIcon = valueIcon;
    this.icon = icon;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.shipping_payment_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ShippingPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.key;
      ThemedTextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.value;
      ThemedTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_icon;
      AutoReleasableImageView valueIcon = ViewBindings.findChildViewById(rootView, id);
      if (valueIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      AutoReleasableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ShippingPaymentItemBinding(rootView, key, value, valueIcon, icon, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
