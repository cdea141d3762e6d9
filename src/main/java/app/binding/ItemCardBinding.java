/*
 * Wraps the item card layout, which holds an icon, a network thumbnail and three text views under
 * a ConstraintLayout root. Both inflate overloads end in bind, which fetches the five children by
 * id and throws a NullPointerException naming the first one absent. A returned instance therefore
 * has every field non-null, and getRoot hands back the exact view that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final NetworkImageView thumbnail;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  private final ConstraintLayout rootView;

  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull NetworkImageView thumbnail, @NonNull ThemedTextView priceText,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached and the inflater has no parent to take layout params
   * from. The caller must add the root to a container itself.
   */
  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order differs from the constructor order. If both price_text and thumbnail are
    // absent, the message names price_text.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.price_text;
      ThemedTextView priceText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      NetworkImageView thumbnail = (NetworkImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemCardBinding((ConstraintLayout) rootView, icon, thumbnail, priceText,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
