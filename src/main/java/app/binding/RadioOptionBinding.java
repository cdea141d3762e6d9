/*
 * Binds a selectable option row that is merged into a caller's parent. inflate appends the row's
 * children to the parent, and bind then treats the parent as the root. bind looks up eight views
 * in a fixed order, stops at the first missing one with a NullPointerException that names its
 * resource, and otherwise returns a holder of final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class RadioOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final ThemedTextView labelText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView valueText;

  @NonNull
  public final ThemedTextView inventory;

  private RadioOptionBinding(@NonNull View rootView, @NonNull ThemedTextView titleText,
      @NonNull View divider, @NonNull ThemedTextView subtitleText, @NonNull ImageView iconImage,
      @NonNull ThemedTextView valueText, @NonNull AppCompatRadioButton radioButton,
      @NonNull ThemedTextView labelText, @NonNull ThemedTextView inventory) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImage = iconImage;
    this.radioButton = radioButton;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.inventory = inventory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent the merged children cannot be inflated at all. @NonNull gives no run-time
    // guarantee, so the null case is turned into an explicit exception named "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The result of inflate is ignored because the children now live under parent, and parent is
    // what bind receives.
    inflater.inflate(R.layout.radio_option, parent);
    return bind(parent);
  }

  @NonNull
  public static RadioOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order of lookups decides which id is reported when several are absent. For example, if
    // both divider and inventory are missing, the message names divider, because it is checked
    // second.
    missingId: {
      id = R.id.option_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.value_text;
      ThemedTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.label_text;
      ThemedTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The ThemedTextView with id inventory is stored in the field inventory, the last view
      // checked.
      id = R.id.inventory;
      ThemedTextView inventory = ViewBindings.findChildViewById(rootView, id);
      if (inventory == null) {
        break missingId;
      }

      // Five of the arguments are ThemedTextView. Swapping any two would compile yet bind the
      // wrong views, so the argument order must match the constructor's parameter list exactly.
      return new RadioOptionBinding(rootView, titleText, divider, subtitleText, iconImage,
          valueText, radioButton, labelText, inventory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
