/*
 * Holds a follow-and-rating layout rooted in a ConstraintLayout, with references to nine child
 * views. These include a Barrier and a Guideline, which are constraint helpers but are still bound
 * as views. inflate builds the tree under an optional parent and passes its root to bind. bind
 * resolves the children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. After construction the binding has no other state, and every field comes from the
 * same tree as getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.FollowButton;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.starrating.RedesignedPrimaryStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class FollowRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView nameText;

  @NonNull
  public final View divider;

  @NonNull
  public final FollowButton followButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView ratingLabel;

  @NonNull
  public final ThemedTextView reviewText;

  @NonNull
  public final RedesignedPrimaryStarRatingView starRating;

  @NonNull
  public final Guideline guideline;

  private FollowRatingBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView nameText,
      @NonNull View divider, @NonNull FollowButton followButton, @NonNull Barrier barrier,
      @NonNull NetworkImageView avatar, @NonNull TextView ratingLabel,
      @NonNull ThemedTextView reviewText, @NonNull RedesignedPrimaryStarRatingView starRating,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.divider = divider;
    this.followButton = followButton;
    this.barrier = barrier;
    this.avatar = avatar;
    this.ratingLabel = ratingLabel;
    this.reviewText = reviewText;
    this.starRating = starRating;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowRatingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only provides layout params. The explicit addView
    // that follows is what attaches the view. attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.follow_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowRatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step writes id before it searches, so leaving the block through break leaves id on the
    // view that was not found. With nine lookups, a layout missing both avatar and star_rating
    // reports only avatar, because avatar is searched first.
    missingId: {
      id = R.id.follow_rating_binding_name_text;
      // findChildViewById searches below rootView, so these ids must belong to descendants of the
      // root, not to the root itself.
      ThemedTextView nameText = ViewBindings.findChildViewById(rootView, R.id.follow_rating_binding_name_text);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.follow_rating_binding_divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.follow_rating_binding_divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowButton followButton = ViewBindings.findChildViewById(rootView, R.id.follow_button);
      if (followButton == null) {
        break missingId;
      }

      // The Barrier and the Guideline further down are required like any visible child. A layout
      // that drops one of them fails bind even though neither one draws anything.
      id = R.id.follow_rating_binding_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.follow_rating_binding_barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.avatar;
      NetworkImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rating_label;
      TextView ratingLabel = ViewBindings.findChildViewById(rootView, R.id.rating_label);
      if (ratingLabel == null) {
        break missingId;
      }

      id = R.id.review_text;
      ThemedTextView reviewText = ViewBindings.findChildViewById(rootView, R.id.review_text);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.star_rating;
      RedesignedPrimaryStarRatingView starRating = ViewBindings.findChildViewById(rootView, R.id.star_rating);
      if (starRating == null) {
        break missingId;
      }

      // The guideline is found by the id themed_buttons_binding_guideline, which is shared in name
      // with a different binding's prefix. It must still exist in this layout for bind to succeed.
      id = R.id.themed_buttons_binding_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.themed_buttons_binding_guideline);
      if (guideline == null) {
        break missingId;
      }

      // The root is cast only at the end, so a root that is not a ConstraintLayout throws
      // ClassCastException after every child has been found.
      return new FollowRatingBinding((ConstraintLayout) rootView, nameText, divider, followButton,
          barrier, avatar, ratingLabel, reviewText, starRating, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
