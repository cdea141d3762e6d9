/*
 * Binds a LinearLayout-rooted settings form holding a description header and two form text input
 * layouts. Only bind is offered; it takes an already inflated root, resolves three ids beneath it,
 * casts the root to LinearLayout, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.view.FormTextInputLayout;
import com.dorrenia.wish.ui.view.SettingsDescriptionHeader;

public final class SettingsFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsDescriptionHeader header;

  @NonNull
  public final FormTextInputLayout firstInput;

  @NonNull
  public final FormTextInputLayout secondInput;

  private SettingsFormBinding(@NonNull LinearLayout rootView, @NonNull SettingsDescriptionHeader header,
      @NonNull FormTextInputLayout firstInput, @NonNull FormTextInputLayout secondInput) {
    this.rootView = rootView;
    this.header = header;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFormBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The header is looked up by text_view first, then firstInput and secondInput by
    // settings_form_binding_id and its _2 form; with the header and an input both absent, the
    // message names text_view.
    missingId: {
      id = R.id.text_view;
      SettingsDescriptionHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.settings_form_binding_id;
      FormTextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.settings_form_binding_id_2;
      FormTextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type fails here after all three lookups
      // succeed.
      return new SettingsFormBinding((LinearLayout) rootView, header, firstInput, secondInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
