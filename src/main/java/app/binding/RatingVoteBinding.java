/*
 * Binds the product_details_rating_vote_view layout into a given parent and exposes its two
 * ProductRatingVoteButton views. inflate places the layout's views inside parent and binds against
 * parent. bind can also be called directly on any view that already contains both buttons.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductRatingVoteButton;

public final class RatingVoteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProductRatingVoteButton downvoteButton;

  @NonNull
  public final ProductRatingVoteButton upvoteButton;

  private RatingVoteBinding(@NonNull View rootView, @NonNull ProductRatingVoteButton downvoteButton,
      @NonNull ProductRatingVoteButton upvoteButton) {
    this.rootView = rootView;
    this.downvoteButton = downvoteButton;
    this.upvoteButton = upvoteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingVoteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.product_details_rating_vote_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RatingVoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // downvoteButton is filled from R.id.dislike_button and upvoteButton from R.id.like_button.
      // The dislike id is searched first, so if both buttons are missing the exception names
      // dislike_button.
      id = R.id.dislike_button;
      ProductRatingVoteButton downvoteButton = ViewBindings.findChildViewById(rootView, id);
      if (downvoteButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      ProductRatingVoteButton upvoteButton = ViewBindings.findChildViewById(rootView, id);
      if (upvoteButton == null) {
        break missingId;
      }

      // rootView is kept as given with no cast, so any container that holds both buttons can serve
      // as the root.
      return new RatingVoteBinding(rootView, downvoteButton, upvoteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
