/*
 * Wraps the button_card layout, a ConstraintLayout root holding a button, two images and two text
 * views, in an object whose final fields give direct access to each child. Callers either inflate
 * the layout through inflate, which then calls bind, or pass an existing view to bind, which finds
 * every child once and builds the binding only when all of them exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class ButtonCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds the same object as the root, because bind casts rootView itself rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout rtlContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnail;

  private ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout rtlContainer,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.rtlContainer = rtlContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, which is added by hand below,
    // while a non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.button_card, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that was not
    // found; the search covers the root's descendants but not the root itself.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root becomes rtlContainer without a lookup, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException instead of the missing-ID error.
      ConstraintLayout rtlContainer = (ConstraintLayout) rootView;

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new ButtonCardBinding((ConstraintLayout) rootView, actionButton, iconImage,
          rtlContainer, titleText, subtitleText, thumbnail);
    }
    // Turns the numeric ID into its resource name for the message; for example, a layout with no
    // title_text child produces a message ending in that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
