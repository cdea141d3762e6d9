/*
 * Binds the scroll_detail layout, a NestedScrollView holding a background image and four text
 * views. bind finds the five children in order and throws, naming the first id it could not find.
 * inflate builds the layout unattached, adds it to parent when asked, and binds the new view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** Binding for R.layout.scroll_detail. */
public final class ScrollDetailBinding implements ViewBinding {
  /**
   * Comes from casting rootView in bind, so the layout must have a NestedScrollView at its top or
   * the cast throws ClassCastException.
   */
  @NonNull private final NestedScrollView root;

  @NonNull public final ImageView backgroundImage;

  @NonNull public final TextView title;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView primaryButton;

  @NonNull public final TextView secondaryButton;

  private ScrollDetailBinding(
      @NonNull NestedScrollView root,
      @NonNull ImageView backgroundImage,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull TextView primaryButton,
      @NonNull TextView secondaryButton) {
    this.root = root;
    this.backgroundImage = backgroundImage;
    this.title = title;
    this.subtitle = subtitle;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Field names do not follow the ids in this layout: title reads R.id.heading, subtitle reads
   * R.id.description, primaryButton reads R.id.subtitle and secondaryButton reads R.id.caption.
   */
  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // backgroundImage reads R.id.image.
      id = R.id.image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // R.id.subtitle lands in primaryButton, not in the subtitle field.
      id = R.id.subtitle;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Like primaryButton, secondaryButton is typed as TextView, not Button, so button-only calls
      // are not available on it.
      id = R.id.caption;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new ScrollDetailBinding((NestedScrollView) rootView, backgroundImage, title, subtitle, primaryButton, secondaryButton);
    }
    // Reached only through a break, with id still naming the lookup that failed; for example, with
    // no R.id.description view the message names it, and R.id.subtitle and R.id.caption are never
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ScrollDetailBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View v = inflater.inflate(R.layout.scroll_detail, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }
}
