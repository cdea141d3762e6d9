package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** A wishlist tile: cover photo, the wishlist's name and an optional banner, inflated into the tile view. */
public final class WishlistTileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView coverPhoto;

  @NonNull
  public final ThemedTextView messageText;

  @NonNull
  public final IconedBannerView bannerView;

  private WishlistTileBinding(@NonNull View rootView, @NonNull ImageView coverPhoto, @NonNull ThemedTextView messageText, @NonNull IconedBannerView bannerView) {
    this.rootView = rootView;
    this.coverPhoto = coverPhoto;
    this.messageText = messageText;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WishlistTileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wishlist_tile, parent);
    return bind(parent);
  }

  @NonNull
  public static WishlistTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_photo;
      ImageView coverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (coverPhoto == null) {
        break missingId;
      }

      id = R.id.message_text;
      ThemedTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new WishlistTileBinding(rootView, coverPhoto, messageText, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
