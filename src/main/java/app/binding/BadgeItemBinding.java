/*
 * Holds the four child views of a badge row: a price-cut text, a thumbnail, a title and a
 * unit-price text, all under a LinearLayout root. bind looks up each child by ID and keeps it in a
 * public final field. inflate creates the layout and passes the new root to bind. Callers can
 * either inflate a fresh row or bind an existing root. In both cases a missing child stops with a
 * NullPointerException that names the resource, so a constructed binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class BadgeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeItemPriceCutText;

  @NonNull
  public final AutoReleasableImageView badgeItemThumbnailImageView;

  @NonNull
  public final ThemedTextView badgeItemTitleText;

  @NonNull
  public final ThemedTextView badgeItemUnitPriceText;

  private BadgeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeItemPriceCutText,
      @NonNull AutoReleasableImageView badgeItemThumbnailImageView,
      @NonNull ThemedTextView badgeItemTitleText, @NonNull ThemedTextView badgeItemUnitPriceText) {
    this.rootView = rootView;
    this.badgeItemPriceCutText = badgeItemPriceCutText;
    this.badgeItemThumbnailImageView = badgeItemThumbnailImageView;
    this.badgeItemTitleText = badgeItemTitleText;
    this.badgeItemUnitPriceText = badgeItemUnitPriceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeItemBinding bind(@NonNull View view) {
    // This is only set just before a throw, so the exception message can name the ID that was not
    // found.
    int id;

    // The lookups run in this fixed order and stop at the first miss, so if several views are
    // absent only the earliest one in this sequence is reported.
    TextView badgeItemPriceCutText = ViewBindings.findChildViewById(view, R.id.badge_item_price_cut_text);
    if (badgeItemPriceCutText == null) {
      id = R.id.badge_item_price_cut_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    AutoReleasableImageView badgeItemThumbnailImageView = ViewBindings.findChildViewById(view, R.id.badge_item_thumbnail_image_view);
    if (badgeItemThumbnailImageView == null) {
      id = R.id.badge_item_thumbnail_image_view;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView badgeItemTitleText = ViewBindings.findChildViewById(view, R.id.badge_item_title_text);
    if (badgeItemTitleText == null) {
      id = R.id.badge_item_title_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView badgeItemUnitPriceText = ViewBindings.findChildViewById(view, R.id.badge_item_unit_price_text);
    if (badgeItemUnitPriceText == null) {
      id = R.id.badge_item_unit_price_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The cast assumes the bound view is the layout's LinearLayout root. Any other root type
    // throws ClassCastException here, and only after all four children were found.
    return new BadgeItemBinding((LinearLayout) view, badgeItemPriceCutText,
        badgeItemThumbnailImageView, badgeItemTitleText, badgeItemUnitPriceText);
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and it
    // makes inflate return the row rather than the parent. Attaching happens explicitly below, and
    // with attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
