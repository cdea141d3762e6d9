/*
 * Gives typed access to the four views of the action_card layout, which inflate adds directly into
 * a parent supplied by the caller. inflate fills that parent and then passes the parent itself to
 * bind, so the binding's root is the caller's parent and not a newly created view. bind looks up
 * each child id in a fixed order. It either builds the binding from all four views or throws,
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ActionCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final ThemedTextView actionText;

  private ActionCardBinding(@NonNull View rootView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull AutoReleasableImageView image,
      @NonNull ThemedTextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.image = image;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this explicit check fails before
    // anything is inflated, with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the inflated children to parent, so
    // no addView is needed and the returned view can be ignored.
    inflater.inflate(R.layout.action_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor, leaving id set
    // to the lookup that failed. For example, if the image lookup returns null, id holds
    // R.id.scroll_form_binding_id_3 when control reaches the message below.
    missingId: {
      id = R.id.action_card_binding_id;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_card_binding_id_2;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_3;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.cart_progress_binding_id_3;
      ThemedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ActionCardBinding(rootView, titleText, subtitleText, image, actionText);
    }
    // Converts the numeric id into its resource name for the error message. The label and this
    // local can share a name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
