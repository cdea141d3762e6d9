/*
 * Binds the three children of the R.layout.banner2 layout to typed fields under a RelativeLayout
 * root. inflate builds the tree unattached, adds it to parent when asked, and passes it to bind.
 * bind looks up each child by id and either returns a complete binding or throws
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;

/**
 * The root is a {@link RelativeLayout}.
 */
public final class BannerBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final StaticNetworkImageView bannerImage;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final IconedBannerView bannerView;

  private BannerBinding2(@NonNull RelativeLayout root, @NonNull StaticNetworkImageView bannerImage,
      @NonNull LinearLayout content, @NonNull IconedBannerView bannerView) {
    this.root = root;
    this.bannerImage = bannerImage;
    this.content = content;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BannerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards makes the returned view the layout
    // root, not parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.banner2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_image;
      StaticNetworkImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new BannerBinding2((RelativeLayout) rootView, bannerImage, content, bannerView);
    }
    // Example: if banner_image is found but container is missing, id still holds R.id.container,
    // so the message ends with a resource name of the form package:id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
