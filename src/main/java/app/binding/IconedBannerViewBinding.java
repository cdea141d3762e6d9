package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** Binds R.layout.iconed_banner_view (a merge) into an IconedBannerView: icons on three sides, texts, background, overlay, divider and close button. */
public final class IconedBannerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StaticNetworkImageView backgroundImage;

  @NonNull
  public final StaticNetworkImageView iconImageStart;

  @NonNull
  public final StaticNetworkImageView iconImageTop;

  @NonNull
  public final StaticNetworkImageView iconImageEnd;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final LinearLayout textWrapper;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView close;

  private IconedBannerViewBinding(@NonNull View rootView, @NonNull StaticNetworkImageView backgroundImage, @NonNull StaticNetworkImageView iconImageStart, @NonNull StaticNetworkImageView iconImageTop, @NonNull StaticNetworkImageView iconImageEnd, @NonNull ImageView overlayImage, @NonNull LinearLayout textWrapper, @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle, @NonNull View divider, @NonNull ImageView close) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.iconImageStart = iconImageStart;
    this.iconImageTop = iconImageTop;
    this.iconImageEnd = iconImageEnd;
    this.overlayImage = overlayImage;
    this.textWrapper = textWrapper;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.close = close;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go straight into parent, which is the root. */
  @NonNull
  public static IconedBannerViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.iconed_banner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static IconedBannerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_image;
      StaticNetworkImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.icon_image_start;
      StaticNetworkImageView iconImageStart = ViewBindings.findChildViewById(rootView, id);
      if (iconImageStart == null) {
        break missingId;
      }

      id = R.id.icon_image_top;
      StaticNetworkImageView iconImageTop = ViewBindings.findChildViewById(rootView, id);
      if (iconImageTop == null) {
        break missingId;
      }

      id = R.id.icon_image_end;
      StaticNetworkImageView iconImageEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconImageEnd == null) {
        break missingId;
      }

      id = R.id.overlay_image;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.text_wrapper;
      LinearLayout textWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textWrapper == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new IconedBannerViewBinding(rootView, backgroundImage, iconImageStart, iconImageTop, iconImageEnd, overlayImage, textWrapper, title, subtitle, divider, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
