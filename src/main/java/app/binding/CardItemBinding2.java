/*
 * Binds the views of R.layout.card_item2, which is inflated straight into a caller-supplied parent
 * instead of returning a root of its own. inflate adds the layout's views to that parent and then
 * runs bind on the parent, so the parent becomes the binding's root and getRoot returns it. bind
 * resolves six children by id and throws naming the first one it cannot find.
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
import com.dorrenia.wish.ui.view.WishCardView;

public final class CardItemBinding2 implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view was passed to bind; no cast is made, so
   * any view type is accepted as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WishCardView card;

  @NonNull
  public final View divider;

  @NonNull
  public final View footer;

  @NonNull
  public final NetworkImageView imageView;

  @NonNull
  public final ThemedTextView titleView;

  @NonNull
  public final ThemedTextView textPlaceholder;

  private CardItemBinding2(@NonNull View rootView, @NonNull WishCardView card,
      @NonNull View divider, @NonNull View footer, @NonNull NetworkImageView imageView,
      @NonNull ThemedTextView titleView, @NonNull ThemedTextView textPlaceholder) {
    this.rootView = rootView;
    this.card = card;
    this.divider = divider;
    this.footer = footer;
    this.imageView = imageView;
    this.titleView = titleView;
    this.textPlaceholder = textPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks run divider, title, card, image, footer, placeholder; when several are absent the
   * earliest in this order is reported, so a layout missing both R.id.title and R.id.image reports
   * R.id.title.
   */
  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.card_item_binding2_id;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.card_item_binding2_id_2;
      WishCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.card_item_binding2_id_3;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.text_placeholder;
      ThemedTextView textPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholder == null) {
        break missingId;
      }

      return new CardItemBinding2(rootView, card, divider, footer, imageView, titleView, textPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the declared non-null parent with a NullPointerException naming it, since the layout
    // is always inflated into the parent and the parent is then what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, and bind then searches the
    // whole parent, so a view with a matching id that the parent already held can be found instead
    // of the newly added one.
    inflater.inflate(R.layout.card_item2, parent);
    return bind(parent);
  }
}
