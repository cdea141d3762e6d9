package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

/** A collection tile: image, badge (basic tile v2), title, subtitle, urgency banner text, timer and divider; inflated into the tile view. */
public final class CollectionTileViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ThemedTextView tileTitle;

  @NonNull
  public final ThemedTextView tileSubtitle;

  @NonNull
  public final ThemedTextView urgencyBannerText;

  @NonNull
  public final TimerTextView tileTimer;

  @NonNull
  public final View divider;

  private CollectionTileViewBinding(@NonNull View rootView, @NonNull NetworkImageView image, @NonNull ImageView badge, @NonNull ThemedTextView tileTitle, @NonNull ThemedTextView tileSubtitle, @NonNull ThemedTextView urgencyBannerText, @NonNull TimerTextView tileTimer, @NonNull View divider) {
    this.rootView = rootView;
    this.image = image;
    this.badge = badge;
    this.tileTitle = tileTitle;
    this.tileSubtitle = tileSubtitle;
    this.urgencyBannerText = urgencyBannerText;
    this.tileTimer = tileTimer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionTileViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.collection_tile_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CollectionTileViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      NetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tile_title;
      ThemedTextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      id = R.id.tile_subtitle;
      ThemedTextView tileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tileSubtitle == null) {
        break missingId;
      }

      id = R.id.urgency_banner_text;
      ThemedTextView urgencyBannerText = ViewBindings.findChildViewById(rootView, id);
      if (urgencyBannerText == null) {
        break missingId;
      }

      id = R.id.tile_timer;
      TimerTextView tileTimer = ViewBindings.findChildViewById(rootView, id);
      if (tileTimer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CollectionTileViewBinding(rootView, image, badge, tileTitle, tileSubtitle, urgencyBannerText, tileTimer, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
