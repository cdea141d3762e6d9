/*
 * Binds a form row merged into a given parent, exposing a radio button, a form input layout and a
 * text view for the current selection. inflate adds the children to the parent and binds against
 * the parent. bind looks up the input layout, the radio button and the text by id, and fails with
 * a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.view.FormTextInputLayout;

public final class RadioFormBinding2 implements ViewBinding {
  @NonNull private final View rootView;

  /**
   * Typed as a plain TextView and found under R.id.title_text.
   */
  @NonNull public final TextView currentSelection;

  @NonNull public final FormTextInputLayout inputLayout;

  @NonNull public final AppCompatRadioButton radioButton;

  private RadioFormBinding2(
      @NonNull View rootView,
      @NonNull TextView currentSelection,
      @NonNull FormTextInputLayout inputLayout,
      @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.currentSelection = currentSelection;
    this.inputLayout = inputLayout;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are added straight to parent, which serves as the root.
    inflater.inflate(R.layout.radio_form2, parent, true);
    // getRoot will return this same parent.
    return bind(parent);
  }

  @NonNull
  public static RadioFormBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId:
    {
      id = R.id.input_view;
      FormTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.radio_form_binding2_id;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Last check; once it passes, all three fields are non-null.
      id = R.id.title_text;
      TextView currentSelection = ViewBindings.findChildViewById(rootView, id);
      if (currentSelection == null) {
        break missingId;
      }

      return new RadioFormBinding2(rootView, currentSelection, inputLayout, radioButton);
    }
    // e.g. a missing radio button leaves id at R.id.radio_form_binding2_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
