/*
 * Exposes six views that a layout adds into a given parent: a content view, a title TextView,
 * subtitle and price ThemedTextViews, a NetworkImageView, and a ThemedTextView under
 * free_flat_rate_shipping_banner. inflate requires the parent, inflates into it and then binds the
 * parent, which makes it the root. bind resolves the ids in order and throws with the resource
 * name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class NetworkImageRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final NetworkImageView imageView;

  @NonNull
  public final ThemedTextView freeFlatRateShippingBanner;

  /**
   * Only stores references; bind has already confirmed each view exists.
   */
  private NetworkImageRowBinding(@NonNull View rootView, @NonNull View contentView,
      @NonNull TextView titleText, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView priceText, @NonNull NetworkImageView imageView, @NonNull ThemedTextView freeFlatRateShippingBanner) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.imageView = imageView;
    this.freeFlatRateShippingBanner = freeFlatRateShippingBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkImageRowBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    // Order: content_view, title_text, subtitle_text, price_text, image_view,
    // free_flat_rate_shipping_banner. If price_text is missing, the three views found before it
    // are discarded and the message names price_text.
    missingId: {
      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.title_text;
      // Typed as a plain TextView, so any TextView placed under title_text passes this cast.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      ThemedTextView priceText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.image_view;
      NetworkImageView imageView = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.free_flat_rate_shipping_banner;
      // With no explicit cast, findChildViewById's generic return type is inferred from the
      // variable. A view of the wrong type therefore still fails with ClassCastException at this
      // assignment, just like the casts above.
      ThemedTextView freeFlatRateShippingBanner = ViewBindings.findChildViewById(rootView, id);
      if (freeFlatRateShippingBanner == null) {
        break missingId;
      }

      // rootView is stored as-is, with no cast, so any root type is accepted.
      return new NetworkImageRowBinding(rootView, contentView, titleText, subtitleText, priceText,
          imageView, freeFlatRateShippingBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NetworkImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are inflated into parent and parent becomes the root, so a null parent is rejected
    // up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent immediately.
    inflater.inflate(R.layout.network_image_row, parent);
    // bind searches beneath parent, where the views were just added.
    return bind(parent);
  }
}
