/*
 * Binds the three children of R.layout.iconed_banner, which is inflated straight into a
 * caller-supplied parent so that the parent itself becomes the binding's root. bind searches the
 * given view for each id and throws on the first one that is absent.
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

public final class IconedBannerBinding5 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final IconedBannerView bannerView;

  private IconedBannerBinding5(@NonNull View rootView, @NonNull ImageView iconImage,
      @NonNull TextView messageText, @NonNull IconedBannerView bannerView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconedBannerBinding5 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because the annotation alone does not stop a null argument from arriving.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind then searches parent
    // rather than the inflated layout.
    inflater.inflate(R.layout.iconed_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static IconedBannerBinding5 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The iconImage field comes from the id bannerIconImage.
      id = R.id.bannerIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      // The messageText field is filled from the view with id titleText.
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.bannerView;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new IconedBannerBinding5(rootView, iconImage, messageText, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
