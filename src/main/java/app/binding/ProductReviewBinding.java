/*
 * Binds the product_review layout: a LinearLayout root with an avatar image, a container, three
 * texts and a helpful-vote view. inflate builds the tree detached, optionally adds it to the
 * parent, and passes it to bind. bind resolves six child ids in order and throws naming the first
 * one missing. The root is reused as the footer field, so footer and getRoot refer to the same
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.HelpfulVoteLayout;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** View binding for the item with an image, texts and a helpful vote layout. */
public final class ProductReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the iconImage id.
   */
  @NonNull
  public final NetworkImageView avatarImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ThemedTextView primaryText;

  @NonNull
  public final ThemedTextView secondaryText;

  @NonNull
  public final ThemedTextView tertiaryText;

  /**
   * Not looked up by id: bind assigns the root LinearLayout here.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final HelpfulVoteLayout helpfulVote;

  private ProductReviewBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatarImage, @NonNull LinearLayout container,
      @NonNull ThemedTextView primaryText, @NonNull ThemedTextView secondaryText,
      @NonNull ThemedTextView tertiaryText, @NonNull LinearLayout footer,
      @NonNull HelpfulVoteLayout helpfulVote) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.footer = footer;
    this.helpfulVote = helpfulVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductReviewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // A break leaves id on the failing lookup. If the avatar, container and three texts exist but
    // helpfulVote does not, the message names R.id.helpfulVote.
    missingId: {
      id = R.id.iconImage;
      NetworkImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.primaryText;
      ThemedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      ThemedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiaryText;
      ThemedTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the first five lookups pass.
      LinearLayout footer = (LinearLayout) rootView;

      id = R.id.helpfulVote;
      HelpfulVoteLayout helpfulVote = ViewBindings.findChildViewById(rootView, id);
      if (helpfulVote == null) {
        break missingId;
      }

      return new ProductReviewBinding((LinearLayout) rootView, avatarImage, container, primaryText,
          secondaryText, tertiaryText, footer, helpfulVote);
    }
    // Only a break reaches here; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself, with layout params from
    // parent when parent is non-null.
    View root = inflater.inflate(R.layout.product_review, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
