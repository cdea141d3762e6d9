package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductRatingVoteButton;

/**
 * For a layout whose views are inflated straight into a caller's parent. That parent becomes the
 * binding root.
 */
public final class RatingVoteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProductRatingVoteButton dislikeButton;

  @NonNull
  public final ProductRatingVoteButton likeButton;

  private RatingVoteBinding(@NonNull View rootView, @NonNull ProductRatingVoteButton dislikeButton,
      @NonNull ProductRatingVoteButton likeButton) {
    this.rootView = rootView;
    this.dislikeButton = dislikeButton;
    this.likeButton = likeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingVoteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the argument name here instead of failing later inside inflate or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so they are found by searching
    // under parent.
    inflater.inflate(R.layout.product_details_rating_vote_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RatingVoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dislike_button;
      ProductRatingVoteButton dislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      ProductRatingVoteButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      return new RatingVoteBinding(rootView, dislikeButton, likeButton);
    }
    // Reports whichever of the two buttons was missing first, dislike before like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
