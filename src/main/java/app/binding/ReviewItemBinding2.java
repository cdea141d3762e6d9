/*
 * Binds the review item layout, inflated into a parent that then acts as the binding root, and
 * exposes eight required children, among them a MaterialCardView and a PlayerView. bind checks
 * them in declaration order and throws on the first missing one. Several fields take ids whose
 * names differ from the field names, so the lookups, not the field names, decide which view each
 * field holds.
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
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;

public final class ReviewItemBinding2 implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView inlineVideoFeedImageView;

  @NonNull
  public final TextView noReviews;

  @NonNull
  public final ThemedTextView productPrice;

  @NonNull
  public final ColorableStarRatingView starRatingView;

  @NonNull
  public final ThemedTextView variations;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final PlayerView player;

  private ReviewItemBinding2(@NonNull View root, @NonNull View overlay, @NonNull ImageView inlineVideoFeedImageView,
      @NonNull TextView noReviews, @NonNull ThemedTextView productPrice,
      @NonNull ColorableStarRatingView starRatingView, @NonNull ThemedTextView variations,
      @NonNull MaterialCardView card, @NonNull PlayerView player) {
    this.root = root;
    this.overlay = overlay;
    this.inlineVideoFeedImageView = inlineVideoFeedImageView;
    this.noReviews = noReviews;
    this.productPrice = productPrice;
    this.starRatingView = starRatingView;
    this.variations = variations;
    this.card = card;
    this.player = player;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ReviewItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Each miss breaks here with id set to the absent resource. If overlay and R.id.image resolve
    // but R.id.label does not, the message names label and the other five lookups are skipped.
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.image;
      // inlineVideoFeedImageView is read from R.id.image, noReviews from R.id.label, productPrice
      // from R.id.review_title and variations from R.id.subtitle. Renaming one of these ids in the
      // layout means updating the matching lookup here.
      ImageView inlineVideoFeedImageView = ViewBindings.findChildViewById(rootView, id);
      if (inlineVideoFeedImageView == null) {
        break missingId;
      }

      id = R.id.label;
      TextView noReviews = ViewBindings.findChildViewById(rootView, id);
      if (noReviews == null) {
        break missingId;
      }

      id = R.id.review_title;
      ThemedTextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.rating;
      // R.id.rating must hold a ColorableStarRatingView in this layout. The profile header binds
      // the same id as a ThemedTextView, which works because each binding searches only beneath
      // its own root.
      ColorableStarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView variations = ViewBindings.findChildViewById(rootView, id);
      if (variations == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the argument order matches the constructor's
      // parameter order.
      return new ReviewItemBinding2(rootView, overlay, inlineVideoFeedImageView, noReviews, productPrice, starRatingView, variations, card,
          player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReviewItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated views and becomes the root returned by
    // getRoot.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the views into parent, which bind then searches.
    inflater.inflate(R.layout.review_item, parent);
    return bind(parent);
  }
}
