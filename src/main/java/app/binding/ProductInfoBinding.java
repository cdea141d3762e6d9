/*
 * Binds the eleven required children of a ConstraintLayout product info layout: text views, a
 * product image, a badge image, a divider and three Space views. inflate creates the root detached
 * and adds it to parent only on request. bind resolves the children in a fixed order before
 * building the binding. Several fields take views whose ids differ from the field name, such as
 * caption from product_price_text, so the id mapping in bind is the one to go by.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final View divider;

  /**
   * Bound to the view with id product_subtitle_text.
   */
  @NonNull
  public final ThemedTextView body;

  /**
   * The three Space fields are required like every other field, so a layout without any one of
   * them makes bind throw.
   */
  @NonNull
  public final Space spaceOne;

  @NonNull
  public final ThemedTextView caption;

  /**
   * Bound to the view with id original_price_text.
   */
  @NonNull
  public final ThemedTextView cancelButton;

  /**
   * Bound to the view with id close_button, typed as an ImageView.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final StaticNetworkImageView productImage;

  @NonNull
  public final Space spaceTwo;

  /**
   * Bound to the view with id cta_text.
   */
  @NonNull
  public final ThemedTextView actionButton;

  @NonNull
  public final Space spaceThree;

  /**
   * Takes the root and eleven children in the order bind resolves them. Several share the
   * ThemedTextView or Space type, so a swapped argument would compile silently.
   */
  private ProductInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView title,
      @NonNull View divider, @NonNull ThemedTextView body, @NonNull Space spaceOne,
      @NonNull ThemedTextView caption, @NonNull ThemedTextView cancelButton,
      @NonNull ImageView badgeImage, @NonNull StaticNetworkImageView productImage,
      @NonNull Space spaceTwo, @NonNull ThemedTextView actionButton, @NonNull Space spaceThree) {
    this.rootView = rootView;
    this.title = title;
    this.divider = divider;
    this.body = body;
    this.spaceOne = spaceOne;
    this.caption = caption;
    this.cancelButton = cancelButton;
    this.badgeImage = badgeImage;
    this.productImage = productImage;
    this.spaceTwo = spaceTwo;
    this.actionButton = actionButton;
    this.spaceThree = spaceThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the root gets layout params from it without
    // being added. addView attaches it only when asked, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Example: if the first five ids resolve and original_price_text is missing, the block exits
    // with id equal to R.id.original_price_text, and close_button and the later ids are not looked
    // up.
    missingId: {
      id = R.id.product_title_text;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.product_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.product_subtitle_text;
      ThemedTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.space_one;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = R.id.product_price_text;
      ThemedTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      ThemedTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.product_image;
      StaticNetworkImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.space_two;
      Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (spaceTwo == null) {
        break missingId;
      }

      id = R.id.cta_text;
      ThemedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.space_three;
      Space spaceThree = ViewBindings.findChildViewById(rootView, id);
      if (spaceThree == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so on a wrongly typed root every child lookup happens
      // before the ClassCastException.
      return new ProductInfoBinding((ConstraintLayout) rootView, title, divider, body,
          spaceOne, caption, cancelButton, badgeImage, productImage, spaceTwo, actionButton,
          spaceThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
