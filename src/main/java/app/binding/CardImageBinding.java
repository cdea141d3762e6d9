/*
 * Binds the card_image layout to typed view references. inflate builds the view tree, and bind
 * looks up four required children by ID and wraps them together with the CardView root. A binding
 * is only ever created by bind once every child has been found, so each field of an instance is
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Looked up through the top_icon ID, which other bindings in this package also use, so the field
   * name does not follow its ID.
   */
  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final StaticNetworkImageView imageView;

  @NonNull
  public final ThemedTextView textView;

  private CardImageBinding(@NonNull CardView rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView deleteButton, @NonNull StaticNetworkImageView imageView,
      @NonNull ThemedTextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.deleteButton = deleteButton;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root its layout params from
    // parent without adding it. The add happens below only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so after a break, id names the first
    // missing child in lookup order.
    missingId: {
      ConstraintLayout container;
      id = R.id.container;
      container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      ImageView deleteButton;
      id = R.id.top_icon;
      deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      StaticNetworkImageView imageView;
      id = R.id.image;
      imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      ThemedTextView textView;
      id = R.id.text_view;
      textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new CardImageBinding((CardView) rootView, container, deleteButton, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
