/*
 * Holds direct references to the eight child views of a cart row under a ConstraintLayout root: a
 * thumbnail, title, subtitle, detail, status and price texts, a spacer and an action button. bind
 * finds each child by resource ID and fails fast on the first one that is absent. inflate builds
 * the row from its layout resource and hands the new root to bind, optionally adding it to a
 * parent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class CartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView detailText;

  @NonNull
  public final ThemedTextView statusText;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final Space priceSpacer;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final AutoReleasableImageView thumbnailImage;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private CartItemBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView detailText,
      @NonNull ThemedTextView statusText, @NonNull ThemedButton actionButton,
      @NonNull ThemedTextView priceText, @NonNull Space priceSpacer,
      @NonNull ThemedTextView titleText, @NonNull ThemedTextView subtitleText,
      @NonNull AutoReleasableImageView thumbnailImage) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.statusText = statusText;
    this.actionButton = actionButton;
    this.priceText = priceText;
    this.priceSpacer = priceSpacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemBinding bind(@NonNull View view) {
    // This is written only on a failed lookup; on success it stays unassigned.
    int id;

    // Each lookup searches below the given root. A null result means the layout lacks that ID, and
    // the bind is aborted with the resource name in the message. For example, a layout without
    // status_text fails at the second check even though the detail text was found.
    ThemedTextView detailText = ViewBindings.findChildViewById(view, R.id.cart_item_binding_detail_text);
    if (detailText == null) {
      id = R.id.cart_item_binding_detail_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView statusText = ViewBindings.findChildViewById(view, R.id.status_text);
    if (statusText == null) {
      id = R.id.status_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedButton actionButton = ViewBindings.findChildViewById(view, R.id.cart_item_binding_action_button);
    if (actionButton == null) {
      id = R.id.cart_item_binding_action_button;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView priceText = ViewBindings.findChildViewById(view, R.id.price_text);
    if (priceText == null) {
      id = R.id.price_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    Space priceSpacerSpace = ViewBindings.findChildViewById(view, R.id.price_spacer_space);
    if (priceSpacerSpace == null) {
      id = R.id.price_spacer_space;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView titleText = ViewBindings.findChildViewById(view, R.id.title_text);
    if (titleText == null) {
      id = R.id.title_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView subtitleText = ViewBindings.findChildViewById(view, R.id.cart_item_binding_subtitle_text);
    if (subtitleText == null) {
      id = R.id.cart_item_binding_subtitle_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    AutoReleasableImageView thumbnailImageView = ViewBindings.findChildViewById(view, R.id.img_delete_search);
    if (thumbnailImageView == null) {
      id = R.id.img_delete_search;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The arguments follow the constructor's order. The local priceSpacerSpace becomes the
    // priceSpacer field, and thumbnailImageView becomes thumbnailImage. The root must be a
    // ConstraintLayout or the cast throws ClassCastException.
    return new CartItemBinding((ConstraintLayout) view, detailText, statusText, actionButton,
        priceText, priceSpacerSpace, titleText, subtitleText, thumbnailImageView);
  }

  @NonNull
  public static CartItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the row can get layout params. Attaching is left to the
    // explicit addView, so the view handed to bind is always the inflated row rather than the
    // parent.
    View root = inflater.inflate(R.layout.cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a child is missing, the exception comes when the row is already
    // in the parent.
    return bind(root);
  }
}
