package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Holds the views of one inflated cart item. Every field is non-null once bind returns, and
 * holding the binding keeps the whole view tree reachable.
 */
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
   * Five arguments are ThemedTextView, so swapping two of them still compiles but binds each field
   * to the other's view. Keep this order in step with the call in bind.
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

  /**
   * Looks up each child by ID below view, in field order. The first missing one throws and the
   * rest are not tried. A view found under an ID but of another class throws ClassCastException at
   * its assignment.
   */
  @NonNull
  public static CartItemBinding bind(@NonNull View view) {
    int id;

    ThemedTextView detailText = ViewBindings.findChildViewById(view, 2131427472);
    if (detailText == null) {
      id = 2131427472;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView statusText = ViewBindings.findChildViewById(view, 2131427480);
    if (statusText == null) {
      id = 2131427480;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedButton actionButton = ViewBindings.findChildViewById(view, 2131428520);
    if (actionButton == null) {
      id = 2131428520;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView priceText = ViewBindings.findChildViewById(view, 2131430651);
    if (priceText == null) {
      id = 2131430651;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    Space priceSpacerSpace = ViewBindings.findChildViewById(view, 2131430653);
    if (priceSpacerSpace == null) {
      id = 2131430653;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView titleText = ViewBindings.findChildViewById(view, 2131430820);
    if (titleText == null) {
      id = 2131430820;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView subtitleText = ViewBindings.findChildViewById(view, 2131430995);
    if (subtitleText == null) {
      id = 2131430995;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    AutoReleasableImageView thumbnailImageView = ViewBindings.findChildViewById(view, 2131431219);
    if (thumbnailImageView == null) {
      id = 2131431219;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
    return new CartItemBinding((ConstraintLayout) view, detailText, statusText, actionButton,
        priceText, priceSpacerSpace, titleText, subtitleText, thumbnailImageView);
  }

  @NonNull
  public static CartItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // without adding it. Attaching happens below only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(2131624747, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
