/*
 * Binds the list_item_actions layout, a LinearLayout root with ten required children: a close
 * button, an image, two row layouts, four themed text views, a footer layout and an icon. inflate
 * builds the tree and hands it to bind, which looks up the ten children one after another in a
 * fixed order. The first absent child ends the lookup with a NullPointerException naming its id;
 * only when all ten are found is the private constructor called. Every field is final and non-null
 * after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ListItemActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ThemedTextView badgeText;

  @NonNull
  public final ImageView fragmentWishlistPrivateIcon;

  /**
   * Called only from bind, once all ten children are known to exist, so no field is ever null.
   */
  private ListItemActionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull AutoReleasableImageView image, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView priceText,
      @NonNull LinearLayout footer, @NonNull ThemedTextView badgeText,
      @NonNull ImageView fragmentWishlistPrivateIcon) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.image = image;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.footer = footer;
    this.badgeText = badgeText;
    this.fragmentWishlistPrivateIcon = fragmentWishlistPrivateIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters without attaching; it must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActionsBinding bind(@NonNull View rootView) {
    // Leaving the block early means the child with the current id is missing.
    int id;
    missingId: {
      id = R.id.list_item_actions_binding_id;
      // Lookups run in a fixed order, close button first and icon last; the order decides which id
      // is reported when several children are missing.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.list_item_actions_binding_id_2;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list_item_actions_binding_id_3;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.list_item_actions_binding_id_4;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.list_item_actions_binding_id_5;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_item_actions_binding_id_6;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.list_item_actions_binding_id_7;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.list_item_actions_binding_id_8;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.list_item_actions_binding_id_9;
      ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // Last lookup: reaching it means the nine children before it were all found.
      id = R.id.fragment_wishlist_private_icon;
      ImageView fragmentWishlistPrivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWishlistPrivateIcon == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ListItemActionsBinding((LinearLayout) rootView, closeButton, image, firstRow,
          secondRow, titleText, subtitleText, priceText, footer, badgeText, fragmentWishlistPrivateIcon);
    }
    // id still holds the id of the lookup that broke out of the block. For example, if the fourth
    // child (the second row) is absent, the exception names that id and the six lookups after it
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
