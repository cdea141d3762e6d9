/*
 * Binds the card_item_merge layout, whose views are inflated straight into a parent supplied by
 * the caller instead of under a root of their own. inflate adds the children to that parent and
 * hands the parent to bind, which resolves four views in a fixed order and returns them as typed
 * fields, with the parent as getRoot(). A missing view stops the lookup with a
 * NullPointerException naming that view's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class CardItemMergeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final NetworkImageView imageView;

  @NonNull
  public final ThemedTextView subtitleText;

  private CardItemMergeBinding(@NonNull View rootView, @NonNull View dividerView,
      @NonNull ThemedTextView titleText, @NonNull NetworkImageView imageView,
      @NonNull ThemedTextView subtitleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemMergeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // A null root is rejected here with the message "parent" before inflation starts.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the inflated children to root and returns
    // root, so root itself, not a new child, is what bind searches.
    inflater.inflate(R.layout.card_item_merge, root);
    return CardItemMergeBinding.bind(root);
  }

  @NonNull
  public static CardItemMergeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed; for
    // example, if icon_left is absent, id is R.id.icon_left and the message names that entry. Only
    // when all four resolve does the return skip the throw.
    missingId: {
      id = R.id.image_card_binding2_id;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.text_view3;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_left;
      NetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardItemMergeBinding(rootView, dividerView, titleText, imageView, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
