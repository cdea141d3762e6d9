/*
 * Binds a product card row made of a divider, leading icon, subtitle, spacer, title and trailing
 * icon into a parent given by the caller. inflate adds the product_card content to that parent and
 * binds the parent, so getRoot returns the caller's own view. bind resolves the children in a
 * fixed order and stops at the first missing one, reporting its resource name. On success every
 * field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductCardBinding6 implements ViewBinding {
  /**
   * This is a plain View because the root is whatever view was bound, not a type fixed by the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoReleasableImageView ivIcon;

  @NonNull
  public final ThemedTextView tvSubtitle;

  @NonNull
  public final Space space;

  @NonNull
  public final ThemedTextView tvTitle;

  @NonNull
  public final AutoReleasableImageView ivTrailingIcon;

  private ProductCardBinding6(@NonNull View rootView, @NonNull View divider,
      @NonNull AutoReleasableImageView ivIcon, @NonNull ThemedTextView tvSubtitle,
      @NonNull Space space, @NonNull ThemedTextView tvTitle,
      @NonNull AutoReleasableImageView ivTrailingIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.space = space;
    this.tvTitle = tvTitle;
    this.ivTrailingIcon = ivTrailingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding6 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent during inflation, so calling addView again would add it
    // twice.
    inflater.inflate(R.layout.product_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductCardBinding6 bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID the error names when several are missing. The divider
    // is checked first.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AutoReleasableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.product_card_binding6_id;
      // tvSubtitle comes from product_card_binding6_id and tvTitle from
      // product_card_binding6_id_2. Mapping these two IDs the wrong way round swaps the texts
      // without any error.
      ThemedTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.space;
      // The Space type here is the androidx.legacy one, and a view of another class under
      // R.id.space fails when the result is assigned.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.product_card_binding6_id_2;
      ThemedTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_trailing_icon;
      AutoReleasableImageView ivTrailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrailingIcon == null) {
        break missingId;
      }

      // rootView is not cast, so bind works with a root of any View type.
      return new ProductCardBinding6(rootView, divider, ivIcon, tvSubtitle, space, tvTitle,
          ivTrailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
