/*
 * Binds a banner view and a divider that the iconed banner layout adds directly into a caller's
 * parent. inflate requires a non-null parent, inflates into it and binds against it, so getRoot
 * returns that parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;

public final class IconedBannerBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconedBannerView bannerView;

  @NonNull
  public final View divider;

  private IconedBannerBinding2(@NonNull View rootView, @NonNull IconedBannerView bannerView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconedBannerBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced at run time, so a null fails here
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.iconed_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static IconedBannerBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new IconedBannerBinding2(rootView, bannerView, divider);
    }
    // Example: with banner_view present and divider absent, the block exits at the divider check
    // with id set to R.id.divider, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
