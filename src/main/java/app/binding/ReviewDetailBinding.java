/*
 * Binds fifteen views of a review layout into final fields: seven text views, two ReviewMediaView
 * photos, a star rating, a helpful-vote layout, a profile image, a badge icon, a barrier, and the
 * root exposed again as container. inflate builds the tree from R.layout.review_detail_layout and
 * passes the root to bind. bind resolves the children in field order and builds the binding only
 * when all fourteen lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.HelpfulVoteLayout;
import com.dorrenia.wish.activity.productdetails.productdetails2.reviews.view.ReviewMediaView;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;
import com.dorrenia.wish.ui.view.ProfileImageView;

/**
 * Binding for a review layout rooted at a ConstraintLayout. rootView and container are the same
 * object, one for getRoot and one exposed as a public field. All fields are final and non-null.
 */
public final class ReviewDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorInfo;

  @NonNull
  public final TextView bodyText;

  /**
   * Barrier is a ConstraintLayout helper view, and it must be present under its ID like any other
   * child.
   */
  @NonNull
  public final Barrier barrier;

  /** The root layout, exposed as a field as well. */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView countText;

  @NonNull
  public final HelpfulVoteLayout helpfulVote;

  @NonNull
  public final ProfileImageView avatarImage;

  @NonNull
  public final ReviewMediaView photoOne;

  @NonNull
  public final ReviewMediaView photoTwo;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ColorableStarRatingView starRating;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView reviewText;

  /**
   * Seven TextView parameters and two ReviewMediaView parameters sit among the others. A
   * reordering would still compile, so the argument order at the return in bind must match this
   * list exactly.
   */
  private ReviewDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authorInfo,
      @NonNull TextView bodyText, @NonNull Barrier barrier,
      @NonNull ConstraintLayout container, @NonNull TextView countText,
      @NonNull HelpfulVoteLayout helpfulVote, @NonNull ProfileImageView avatarImage,
      @NonNull ReviewMediaView photoOne, @NonNull ReviewMediaView photoTwo,
      @NonNull TextView dateText, @NonNull ImageView badgeIcon,
      @NonNull ColorableStarRatingView starRating, @NonNull TextView footerText,
      @NonNull TextView replyText, @NonNull TextView reviewText) {
    this.rootView = rootView;
    this.authorInfo = authorInfo;
    this.bodyText = bodyText;
    this.barrier = barrier;
    this.container = container;
    this.countText = countText;
    this.helpfulVote = helpfulVote;
    this.avatarImage = avatarImage;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.dateText = dateText;
    this.badgeIcon = badgeIcon;
    this.starRating = starRating;
    this.footerText = footerText;
    this.replyText = replyText;
    this.reviewText = reviewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups use R.id values, which are shared across the whole app. IDs named after other
   * layouts therefore match whichever view in this tree carries them.
   */
  @NonNull
  public static ReviewDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.review_detail_binding_id;
      TextView authorInfo = ViewBindings.findChildViewById(rootView, id);
      if (authorInfo == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_2;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Although this ID is named after another layout, it only needs to label the Barrier
      // somewhere under rootView.
      id = R.id.star_rating_banner_binding_id_2;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The cast sits after the third lookup. A root that is not a ConstraintLayout throws
      // ClassCastException only if the first three children were found; otherwise the missing ID
      // is reported first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.review_detail_binding_id_3;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_4;
      HelpfulVoteLayout helpfulVote = ViewBindings.findChildViewById(rootView, id);
      if (helpfulVote == null) {
        break missingId;
      }

      // The avatar uses themed_frame_binding_image, which must label a ProfileImageView inside
      // this layout.
      id = R.id.themed_frame_binding_image;
      ProfileImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_5;
      // photoOne and photoTwo have the same type and are told apart only by their IDs,
      // review_detail_binding_id_5 and review_detail_binding_id_6.
      ReviewMediaView photoOne = ViewBindings.findChildViewById(rootView, id);
      if (photoOne == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_6;
      ReviewMediaView photoTwo = ViewBindings.findChildViewById(rootView, id);
      if (photoTwo == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_7;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_8;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_9;
      ColorableStarRatingView starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      // If this view is missing, the error names variation_info_layout_binding_id_6, not a
      // review_detail ID.
      id = R.id.variation_info_layout_binding_id_6;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_10;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.review_detail_binding_id_11;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      // container is passed twice because it fills both the private root and the public
      // container field.
      return new ReviewDetailBinding(container, authorInfo, bodyText, barrier,
          container, countText, helpfulVote, avatarImage, photoOne,
          photoTwo, dateText, badgeIcon, starRating, footerText,
          replyText, reviewText);
    }
    // If only the star rating is missing, for example, control breaks here with id equal to
    // review_detail_binding_id_9, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; any attachment happens next, so bind receives the
    // layout root and not parent.
    View root = inflater.inflate(R.layout.review_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
