/*
 * Binds a row layout with a ConstraintLayout root holding an icon, two plain TextViews and two
 * ThemedTextViews. inflate inflates the layout detached, adds it to the parent only when
 * attachToParent is set, and binds the new root. bind checks the five children in order and casts
 * the root, then returns a holder of final references, or throws naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.dorrenia.wish.ui.text.ThemedTextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class TextImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ThemedTextView textDescription;

  @NonNull
  public final ThemedTextView buttonRemove;

  /**
   * Parameters arrive in lookup order and are assigned to fields by name, so this order differs
   * from the field declarations above.
   */
  private TextImageRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull ThemedTextView textDescription, @NonNull ThemedTextView buttonRemove) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.textDescription = textDescription;
    this.buttonRemove = buttonRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets it supply layout params, while false keeps the row unattached until
    // the explicit addView.
    View root = inflater.inflate(R.layout.text_image_row, parent, false);
    // A true flag needs a non-null parent, since parent.addView is then called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // titleText and subtitleText share the TextView type. A swapped id or argument here would
      // compile and silently bind the wrong text.
      id = R.id.row_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.row_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A missing view is therefore reported
      // before a wrong root type, which throws ClassCastException.
      id = R.id.text_description;
      ThemedTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.button_remove;
      ThemedTextView buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      return new TextImageRowBinding((ConstraintLayout) rootView, titleText, iconImage,
          subtitleText, textDescription, buttonRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
