/*
 * Binds the product card layout, whose ConstraintLayout root also fills the cardLayout field, plus
 * two image views, a label and a divider view. inflate inflates detached, adds the root to the
 * parent if asked, and then calls bind. bind checks each descendant in turn and throws, naming the
 * first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;

public final class ProductCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final AutoReleasableImageView dealProductCardBadge;

  @NonNull
  public final TextView dealProductCardLabel;

  @NonNull
  public final AutoReleasableImageView dealProductCardThumbnail;

  @NonNull
  public final View dividerTest;

  private ProductCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull AutoReleasableImageView dealProductCardBadge,
      @NonNull TextView dealProductCardLabel,
      @NonNull AutoReleasableImageView dealProductCardThumbnail, @NonNull View dividerTest) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.dealProductCardBadge = dealProductCardBadge;
    this.dealProductCardLabel = dealProductCardLabel;
    this.dealProductCardThumbnail = dealProductCardThumbnail;
    this.dividerTest = dividerTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.layout_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding2 bind(@NonNull View rootView) {
    // Id of the first required child view that could not be found.
    int id;
    missingId: {
      // The divider is looked up first, so its absence is reported before that of any image or
      // label view.
      View dividerTest = ViewBindings.findChildViewById(rootView, R.id.divider_test);
      if (dividerTest == null) {
        id = R.id.divider_test;
        break missingId;
      }

      AutoReleasableImageView dealProductCardBadge = ViewBindings.findChildViewById(rootView, R.id.deal_product_card_badge);
      if (dealProductCardBadge == null) {
        id = R.id.deal_product_card_badge;
        break missingId;
      }

      TextView dealProductCardLabel = ViewBindings.findChildViewById(rootView, R.id.deal_product_card_label);
      if (dealProductCardLabel == null) {
        id = R.id.deal_product_card_label;
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, since findChildViewById only searches
      // descendants. A root that is not a ConstraintLayout throws ClassCastException here, before
      // the thumbnail is checked.
      ConstraintLayout cardLayout = (ConstraintLayout) rootView;

      // This lookup comes after the cast. A wrong root type is therefore reported as
      // ClassCastException even when the thumbnail is also missing.
      AutoReleasableImageView dealProductCardThumbnail = ViewBindings.findChildViewById(rootView, R.id.deal_product_card_thumbnail);
      if (dealProductCardThumbnail == null) {
        id = R.id.deal_product_card_thumbnail;
        break missingId;
      }

      // rootView and cardLayout receive the same object, so getRoot and cardLayout refer to one
      // view.
      return new ProductCardBinding2((ConstraintLayout) rootView, cardLayout, dealProductCardBadge,
          dealProductCardLabel, dealProductCardThumbnail, dividerTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
