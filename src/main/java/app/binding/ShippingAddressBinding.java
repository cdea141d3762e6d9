/*
 * Binds the shipping_address layout, a FrameLayout root holding a header, an address form, a
 * barrier, a scroll view and a set of image and text rows. bind finds thirteen children by id in a
 * fixed order and builds the binding only when all of them exist. The first missing one ends the
 * search with a NullPointerException naming that id. The one-argument inflate calls the
 * three-argument form with no parent, which inflates the layout, adds it to parent when asked, and
 * then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.shipping.ShippingAddressFormViewRedesign;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** Binding for R.layout.shipping_address. */
public final class ShippingAddressBinding implements ViewBinding {
  /**
   * Set from rootView with a FrameLayout cast in bind; a root of another type throws
   * ClassCastException there.
   */
  @NonNull private final FrameLayout root;

  @NonNull public final ThemedTextView header;

  @NonNull public final ShippingAddressFormViewRedesign addressForm;

  @NonNull public final Barrier barrier;

  @NonNull public final ScrollView scrollView;

  @NonNull public final AutoReleasableImageView firstImage;

  @NonNull public final ThemedTextView firstText;

  @NonNull public final AutoReleasableImageView secondImage;

  @NonNull public final ThemedTextView line1;

  @NonNull public final ThemedTextView line2;

  /**
   * A nested ConstraintLayout found under R.id.layout, separate from root.
   */
  @NonNull public final ConstraintLayout layout;

  @NonNull public final AutoReleasableImageView thirdImage;

  @NonNull public final ThemedTextView hint;

  @NonNull public final AutoReleasableImageView fourthImage;

  private ShippingAddressBinding(
      @NonNull FrameLayout root,
      @NonNull ThemedTextView header,
      @NonNull ShippingAddressFormViewRedesign addressForm,
      @NonNull Barrier barrier,
      @NonNull ScrollView scrollView,
      @NonNull AutoReleasableImageView firstImage,
      @NonNull ThemedTextView firstText,
      @NonNull AutoReleasableImageView secondImage,
      @NonNull ThemedTextView line1,
      @NonNull ThemedTextView line2,
      @NonNull ConstraintLayout layout,
      @NonNull AutoReleasableImageView thirdImage,
      @NonNull ThemedTextView hint,
      @NonNull AutoReleasableImageView fourthImage) {
    this.root = root;
    this.header = header;
    this.addressForm = addressForm;
    this.barrier = barrier;
    this.scrollView = scrollView;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.secondImage = secondImage;
    this.line1 = line1;
    this.line2 = line2;
    this.layout = layout;
    this.thirdImage = thirdImage;
    this.hint = hint;
    this.fourthImage = fourthImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShippingAddressBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the child that was not found.
    int id;
    missingId: {
      id = R.id.header;
      ThemedTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.address_form;
      ShippingAddressFormViewRedesign addressForm = ViewBindings.findChildViewById(rootView, id);
      if (addressForm == null) {
        break missingId;
      }

      // barrier reads R.id.address_barrier.
      id = R.id.address_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.first_image;
      AutoReleasableImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.first_text;
      ThemedTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_image;
      AutoReleasableImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.line_1;
      ThemedTextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      ThemedTextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.third_image;
      AutoReleasableImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // hint reads R.id.caption, not an id named after the field.
      id = R.id.caption;
      ThemedTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      AutoReleasableImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order, because swapping two
      // same-typed views such as line1 and line2 would still compile but fill the wrong fields.
      return new ShippingAddressBinding((FrameLayout) rootView, header, addressForm, barrier, scrollView, firstImage, firstText, secondImage, line1, line2, layout, thirdImage, hint, fourthImage);
    }
    // If R.id.line_2 were absent, every earlier lookup would succeed, the block would break there,
    // and the message would report line_2 while layout and the later ids went unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingAddressBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout itself for bind. The parent, if any, only
    // supplies its layout params, and addView attaches the view only when attachToParent is true,
    // which then needs a non-null parent.
    View v = inflater.inflate(R.layout.shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }
}
