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

import com.dorrenia.wish.activity.productdetails.HelpfulVoteLayout;
import com.dorrenia.wish.activity.productdetails.productdetails2.reviews.view.ReviewMediaView;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;
import com.dorrenia.wish.ui.view.ProfileImageView;

/**
 * Binding for a review layout rooted at a ConstraintLayout. rootView and rootLayout are the same
 * object, one for getRoot and one exposed as a public field. All fields are final and non-null.
 */
public final class ReviewDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final Barrier barrier;

  /** The root layout, exposed as a field as well. */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final HelpfulVoteLayout helpfulVoteLayout;

  @NonNull
  public final ProfileImageView profileImageView;

  @NonNull
  public final ReviewMediaView firstMediaView;

  @NonNull
  public final ReviewMediaView secondMediaView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ColorableStarRatingView starRatingView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  private ReviewDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView thirdTextView,
      @NonNull HelpfulVoteLayout helpfulVoteLayout, @NonNull ProfileImageView profileImageView,
      @NonNull ReviewMediaView firstMediaView, @NonNull ReviewMediaView secondMediaView,
      @NonNull TextView fourthTextView, @NonNull ImageView imageView,
      @NonNull ColorableStarRatingView starRatingView, @NonNull TextView fifthTextView,
      @NonNull TextView sixthTextView, @NonNull TextView seventhTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.barrier = barrier;
    this.rootLayout = rootLayout;
    this.thirdTextView = thirdTextView;
    this.helpfulVoteLayout = helpfulVoteLayout;
    this.profileImageView = profileImageView;
    this.firstMediaView = firstMediaView;
    this.secondMediaView = secondMediaView;
    this.fourthTextView = fourthTextView;
    this.imageView = imageView;
    this.starRatingView = starRatingView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be this layout's ConstraintLayout root. Each required child must be found under
   * it, or bind throws NullPointerException naming the first absent one.
   */
  @NonNull
  public static ReviewDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this label and skips the constructor. id keeps the value of
    // the lookup that failed.
    missingId: {
      id = 2131427561;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131427562;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131427599;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The cast sits between lookups. If one of the first three children is missing, the
      // missing-view error comes first. Otherwise a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining children are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131428291;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131428918;
      HelpfulVoteLayout helpfulVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpfulVoteLayout == null) {
        break missingId;
      }

      id = 2131429989;
      ProfileImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = 2131430199;
      ReviewMediaView firstMediaView = ViewBindings.findChildViewById(rootView, id);
      if (firstMediaView == null) {
        break missingId;
      }

      id = 2131430200;
      ReviewMediaView secondMediaView = ViewBindings.findChildViewById(rootView, id);
      if (secondMediaView == null) {
        break missingId;
      }

      id = 2131430205;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131430389;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131430598;
      ColorableStarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = 2131431017;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = 2131431025;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = 2131431034;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      // rootLayout is passed twice because it fills both the private root and the public
      // rootLayout field.
      return new ReviewDetailBinding(rootLayout, firstTextView, secondTextView, barrier,
          rootLayout, thirdTextView, helpfulVoteLayout, profileImageView, firstMediaView,
          secondMediaView, fourthTextView, imageView, starRatingView, fifthTextView,
          sixthTextView, seventhTextView);
    }
    // This local may share the label's name since labels have their own namespace. getResourceName
    // throws Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind expects. The parent
    // still provides layout parameters.
    View root = inflater.inflate(2131624750, parent, false);
    // Attaching by hand leaves root as the returned view. attachToParent true with a null parent
    // fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
