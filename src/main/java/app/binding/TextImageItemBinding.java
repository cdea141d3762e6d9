/*
 * Binds an item layout rooted in a LinearLayout that holds an image, a title, a subtitle and an
 * action text. Only bind is offered, so the caller inflates or obtains the view elsewhere and
 * passes its root in. bind finds the four children by id and throws, naming the first one that is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TextImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView actionText;

  @NonNull
  public final AutoReleasableImageView itemImageView;

  @NonNull
  public final ThemedTextView itemSubtitleText;

  @NonNull
  public final ThemedTextView itemTitleText;

  private TextImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ThemedTextView actionText, @NonNull AutoReleasableImageView itemImageView,
      @NonNull ThemedTextView itemSubtitleText, @NonNull ThemedTextView itemTitleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.itemImageView = itemImageView;
    this.itemSubtitleText = itemSubtitleText;
    this.itemTitleText = itemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookup order is action, subtitle, image, title. The exception reports the first of these
    // that is absent, and the views after it are not checked.
    missingId: {
      id = R.id.action_text;
      ThemedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.item_subtitle_text;
      ThemedTextView itemSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitleText == null) {
        break missingId;
      }

      id = R.id.item_image_view;
      AutoReleasableImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.item_title_text;
      ThemedTextView itemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. It is reached only after all four lookups succeed,
      // and a root of another type then fails here with a ClassCastException.
      return new TextImageItemBinding((LinearLayout) rootView, actionText, itemImageView,
          itemSubtitleText, itemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
