/*
 * Binds a ConstraintLayout-rooted info row. inflate creates it, optionally adds it to a parent,
 * and passes it to bind, which finds ten required children by id and keeps them as final fields. A
 * missing child stops the search and throws with that child's resource name. The root itself
 * becomes both getRoot and productInfoLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductInfoBinding2 implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView badgeIcon;

  @NonNull public final ImageView checkIcon;

  @NonNull public final ImageView closeIcon;

  @NonNull public final FrameLayout container;

  @NonNull public final ImageView leadingIcon;

  @NonNull public final ConstraintLayout productInfoLayout;

  @NonNull public final ImageView starIcon;

  @NonNull public final Space space;

  @NonNull public final ThemedTextView subtitleText;

  @NonNull public final ImageView trailingIcon;

  @NonNull public final ThemedTextView titleText;

  /**
   * Parameters follow bind's lookup order, not field order. Six of them are ImageView, so a
   * mismatch between this list and the call in bind would compile and silently swap icons.
   */
  private ProductInfoBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ThemedTextView subtitleText, @NonNull ImageView badgeIcon,
      @NonNull ImageView checkIcon, @NonNull Space space, @NonNull ImageView closeIcon,
      @NonNull FrameLayout container, @NonNull ConstraintLayout productInfoLayout,
      @NonNull ThemedTextView titleText, @NonNull ImageView starIcon,
      @NonNull ImageView trailingIcon, @NonNull ImageView leadingIcon) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.checkIcon = checkIcon;
    this.closeIcon = closeIcon;
    this.container = container;
    this.leadingIcon = leadingIcon;
    this.productInfoLayout = productInfoLayout;
    this.starIcon = starIcon;
    this.space = space;
    this.subtitleText = subtitleText;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductInfoBinding2 bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      // The id more_text fills the field subtitleText. Search the layout by this id, not by the
      // field name.
      id = R.id.more_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.product_info_binding2_id;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.product_info_binding2_id_2;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.product_info_binding2_id_3;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.product_info_binding2_id_4;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.product_info_binding2_id_5;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast runs after six successful lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout productInfoLayout = (ConstraintLayout) rootView;

      // title_text is shared with the product card and timer banner lookups, and each search is
      // scoped to this root.
      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.product_info_binding2_id_6;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.product_info_binding2_id_7;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.product_info_binding2_id_8;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // productInfoLayout is passed twice: once as the root and once for its own field.
      return new ProductInfoBinding2(productInfoLayout, subtitleText, badgeIcon, checkIcon, space,
          closeIcon, container, productInfoLayout, titleText, starIcon, trailingIcon,
          leadingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductInfoBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive root's layout params while
    // this method decides on addView. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.product_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with root already in parent.
    return bind(root);
  }
}
