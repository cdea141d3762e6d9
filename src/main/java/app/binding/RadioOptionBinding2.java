/*
 * Binds the radio_option layout, a LinearLayout row with a divider, an image, title, subtitle,
 * price and badge texts, and a radio button. bind searches the seven children in a fixed order and
 * stops at the first one missing with a NullPointerException naming its id. When all are found, it
 * wraps them with the passed view cast to LinearLayout. inflate creates the row unattached, adds
 * it to parent only when asked, and binds the new view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** Binding for R.layout.radio_option. */
public final class RadioOptionBinding2 implements ViewBinding {
  /**
   * Holds the passed view after the LinearLayout cast in bind; a root of another type throws
   * ClassCastException there.
   */
  @NonNull private final LinearLayout root;

  @NonNull public final View divider;

  @NonNull public final AutoReleasableImageView image;

  @NonNull public final ThemedTextView title;

  @NonNull public final ThemedTextView subtitle;

  @NonNull public final ThemedTextView price;

  @NonNull public final ThemedTextView badge;

  @NonNull public final AppCompatRadioButton selector;

  private RadioOptionBinding2(
      @NonNull LinearLayout root,
      @NonNull View divider,
      @NonNull AutoReleasableImageView image,
      @NonNull ThemedTextView title,
      @NonNull ThemedTextView subtitle,
      @NonNull ThemedTextView price,
      @NonNull ThemedTextView badge,
      @NonNull AppCompatRadioButton selector) {
    this.root = root;
    this.divider = divider;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.badge = badge;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioOptionBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Most ids here carry an option_ prefix that the field names drop; badge and selector read
      // ids with their own names.
      id = R.id.option_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.option_image;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.option_title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.option_subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.option_price;
      ThemedTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.badge;
      ThemedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.selector;
      AppCompatRadioButton selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      return new RadioOptionBinding2((LinearLayout) rootView, divider, image, title, subtitle, price, badge, selector);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static RadioOptionBinding2 inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses parent for the row's layout params and returns the
    // row itself, so bind gets the right view; attachToParent true needs a non-null parent.
    View v = inflater.inflate(R.layout.radio_option, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }
}
