/*
 * Gives typed access to the seven child views of the brand logo layout, which is inflated straight
 * into a parent supplied by the caller. inflate attaches the layout's views to parent and then
 * calls bind on parent itself. The parent therefore becomes the binding's root, and getRoot
 * returns it rather than a new view. bind resolves every child by id and either builds the binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandCircularLogoView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class BrandLogoBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller passed in, not a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AuthorizedBrandCircularLogoView logo;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final ThemedTextView urgencyBannerText;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  private BrandLogoBinding(@NonNull View rootView,
      @NonNull AuthorizedBrandCircularLogoView logo, @NonNull View bottomSpacer,
      @NonNull NetworkImageView image, @NonNull ThemedTextView urgencyBannerText,
      @NonNull View topSpacer, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.logo = logo;
    this.bottomSpacer = bottomSpacer;
    this.image = image;
    this.urgencyBannerText = urgencyBannerText;
    this.topSpacer = topSpacer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail here with the message "parent", before it can reach the inflater or
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so parent already contains
    // the views that bind searches. Each call adds the layout's views to parent again.
    inflater.inflate(R.layout.brand_logo_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BrandLogoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ascending id order, not field order. When several views are missing, the one
    // reported has the lowest id, and logo is checked near the end.
    missingId: {
      id = R.id.brand_logo_binding_divider;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.brand_logo_binding_id;
      NetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.brand_logo_binding_id_2;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = R.id.brand_logo_binding_id_3;
      ThemedTextView urgencyBannerText = ViewBindings.findChildViewById(rootView, id);
      if (urgencyBannerText == null) {
        break missingId;
      }

      id = R.id.brand_logo_binding_id_4;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.brand_logo_binding_id_5;
      AuthorizedBrandCircularLogoView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.brand_logo_binding_price;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor takes its arguments in field order, with logo first, not in the lookup
      // order above. When adding a view, match the argument position to the constructor signature.
      return new BrandLogoBinding(rootView, logo, bottomSpacer, image, urgencyBannerText, topSpacer, subtitleText, titleText);
    }
    // id still holds the lookup that failed. For example, a missing subtitleText leaves
    // R.id.brand_logo_binding_id_4, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
