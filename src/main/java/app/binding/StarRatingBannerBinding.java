/*
 * Binds the star_rating_banner layout: an iconed banner, a barrier, three network media views, a
 * separator, a star rating view and a title text. inflate attaches the layout's views into the
 * caller's parent and binds on that parent, so parent serves as the root returned by getRoot. bind
 * looks up all eight children in a set order and throws on the first one it cannot find. As a
 * result, a returned binding has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.networkmedia.NetworkMediaView;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;

public final class StarRatingBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconedBannerView bannerView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final NetworkMediaView firstMediaView;

  @NonNull
  public final NetworkMediaView secondMediaView;

  @NonNull
  public final NetworkMediaView thirdMediaView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ColorableStarRatingView starRatingView;

  /**
   * Filled from the constructor's titleText parameter, which bind finds under the title_text id.
   */
  @NonNull
  public final TextView title;

  private StarRatingBannerBinding(@NonNull View rootView, @NonNull IconedBannerView bannerView,
      @NonNull Barrier barrier, @NonNull NetworkMediaView firstMediaView,
      @NonNull NetworkMediaView secondMediaView, @NonNull NetworkMediaView thirdMediaView,
      @NonNull View separatorView, @NonNull ColorableStarRatingView starRatingView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.barrier = barrier;
    this.firstMediaView = firstMediaView;
    this.secondMediaView = secondMediaView;
    this.thirdMediaView = thirdMediaView;
    this.separatorView = separatorView;
    this.starRatingView = starRatingView;
    this.title = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StarRatingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before anything is inflated, because the
    // method binds on parent and has no root without it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this overload adds the inflated views to it, and bind then
    // searches parent for them.
    inflater.inflate(R.layout.star_rating_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static StarRatingBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks with id still holding the id just tried, so the exception reports
    // the first missing child. For example, if the first two media views are found but the third
    // is not, it reports star_rating_banner_binding_id_5. Lookups after that point are skipped.
    missingId: {
      id = R.id.star_rating_banner_binding_id;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.star_rating_banner_binding_id_2;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.star_rating_banner_binding_id_3;
      NetworkMediaView firstMediaView = ViewBindings.findChildViewById(rootView, id);
      if (firstMediaView == null) {
        break missingId;
      }

      id = R.id.star_rating_banner_binding_id_4;
      NetworkMediaView secondMediaView = ViewBindings.findChildViewById(rootView, id);
      if (secondMediaView == null) {
        break missingId;
      }

      id = R.id.star_rating_banner_binding_id_5;
      NetworkMediaView thirdMediaView = ViewBindings.findChildViewById(rootView, id);
      if (thirdMediaView == null) {
        break missingId;
      }

      id = R.id.star_rating_banner_binding_id_6;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.star_rating_banner_binding_id_7;
      ColorableStarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new StarRatingBannerBinding(rootView, bannerView, barrier, firstMediaView,
          secondMediaView, thirdMediaView, separatorView, starRatingView, titleText);
    }
    // getResourceName maps the numeric id to its resource name, so the message shows a name rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
