package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Holds four views under a LinearLayout root. The fields are non-null after bind.
 */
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

  /**
   * badgeItemTitleText and badgeItemUnitPriceText are both ThemedTextView, so their order here
   * must match bind or they swap silently.
   */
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

  /**
   * Stops at the first absent ID with NullPointerException naming its resource entry. A view of
   * the wrong class throws ClassCastException at its assignment.
   */
  @NonNull
  public static BadgeItemBinding bind(@NonNull View view) {
    int id;

    TextView badgeItemPriceCutText = ViewBindings.findChildViewById(view, 2131427790);
    if (badgeItemPriceCutText == null) {
      id = 2131427790;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    AutoReleasableImageView badgeItemThumbnailImageView = ViewBindings.findChildViewById(view, 2131427791);
    if (badgeItemThumbnailImageView == null) {
      id = 2131427791;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView badgeItemTitleText = ViewBindings.findChildViewById(view, 2131427792);
    if (badgeItemTitleText == null) {
      id = 2131427792;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView badgeItemUnitPriceText = ViewBindings.findChildViewById(view, 2131427793);
    if (badgeItemUnitPriceText == null) {
      id = 2131427793;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new BadgeItemBinding((LinearLayout) view, badgeItemPriceCutText,
        badgeItemThumbnailImageView, badgeItemTitleText, badgeItemUnitPriceText);
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attach set to false, the inflater uses parent for layout params only. addView below
    // attaches when asked, and then parent must be non-null.
    View root = inflater.inflate(2131624098, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
