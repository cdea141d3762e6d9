/*
 * Binds the views of the iconed_banner3 layout, which is inflated directly into a caller-supplied
 * parent. inflate passes parent as the root and then binds that parent, so the binding's root is
 * the parent and not a view of its own. Every lookup searches the parent's children. bind checks
 * five required views in a fixed order and throws for the first one that is absent, reporting its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.payments.IconedBannerView;

public final class IconedBannerBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconedBannerView banner;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  private IconedBannerBinding3(@NonNull View rootView, @NonNull IconedBannerView banner,
      @NonNull TextView title, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.banner = banner;
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconedBannerBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here because the layout's views are placed straight into it. A null
    // parent is rejected with a NullPointerException whose message is "parent", before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. bind then receives parent,
    // which is why getRoot later returns the ViewGroup the caller passed in.
    inflater.inflate(R.layout.iconed_banner3, parent);
    return bind(parent);
  }

  @NonNull
  public static IconedBannerBinding3 bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // Lookups run in field order: banner, title, icon, subtitle, caption. If several views are
      // missing, only the first missing id in that order appears in the exception.
      IconedBannerView banner = ViewBindings.findChildViewById(rootView, R.id.iconed_banner_binding3_banner);
      if (banner == null) {
        id = R.id.iconed_banner_binding3_banner;
        break missingId;
      }

      // title and subtitle are looked up by ids whose names do not match this binding's own
      // prefix. findChildViewById matches only on the id value, so any child under rootView with
      // that id is accepted.
      TextView title = ViewBindings.findChildViewById(rootView, R.id.variation_info_layout_binding_title);
      if (title == null) {
        id = R.id.variation_info_layout_binding_title;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.iconed_banner_binding3_icon);
      if (icon == null) {
        id = R.id.iconed_banner_binding3_icon;
        break missingId;
      }

      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.product_details_binding2_subtitle);
      if (subtitle == null) {
        id = R.id.product_details_binding2_subtitle;
        break missingId;
      }

      TextView caption = ViewBindings.findChildViewById(rootView, R.id.caption);
      if (caption == null) {
        id = R.id.caption;
        break missingId;
      }

      // rootView is kept as a plain View rather than cast, so any ViewGroup holding these children
      // can be bound.
      return new IconedBannerBinding3(rootView, banner, title, icon, subtitle, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
