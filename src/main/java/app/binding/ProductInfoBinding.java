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

/**
 * Binds the product info layout, whose root must be a ConstraintLayout. The three Space spacers
 * are required too, so removing one from the layout makes bind throw.
 */
public final class ProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final Space spaceOne;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final StaticNetworkImageView productImage;

  @NonNull
  public final Space spaceTwo;

  @NonNull
  public final ThemedTextView ctaText;

  @NonNull
  public final Space spaceThree;

  private ProductInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView titleText,
      @NonNull View divider, @NonNull ThemedTextView subtitleText, @NonNull Space spaceOne,
      @NonNull ThemedTextView priceText, @NonNull ThemedTextView originalPriceText,
      @NonNull ImageView badgeImage, @NonNull StaticNetworkImageView productImage,
      @NonNull Space spaceTwo, @NonNull ThemedTextView ctaText, @NonNull Space spaceThree) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.spaceOne = spaceOne;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.badgeImage = badgeImage;
    this.productImage = productImage;
    this.spaceTwo = spaceTwo;
    this.ctaText = ctaText;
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
    // Inflates unattached so the root gets layout params from parent; attaching is optional below.
    // parent must be non-null when attachToParent is true.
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
    missingId: {
      id = R.id.product_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.product_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.product_subtitle_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.space_one;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = R.id.product_price_text;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      ThemedTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      // badgeImage is found under close_button, not a badge id. Renaming either the field or the
      // id must keep this pairing.
      id = R.id.close_button;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The image must be a StaticNetworkImageView; a view of another type under this id would
      // fail the assignment with ClassCastException.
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
      ThemedTextView ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.space_three;
      Space spaceThree = ViewBindings.findChildViewById(rootView, id);
      if (spaceThree == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing view is reported before a root that
      // is not a ConstraintLayout.
      return new ProductInfoBinding((ConstraintLayout) rootView, titleText, divider, subtitleText,
          spaceOne, priceText, originalPriceText, badgeImage, productImage, spaceTwo, ctaText,
          spaceThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
