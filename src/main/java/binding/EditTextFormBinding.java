package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ErrorableThemedEditText;

/**
 * Binds R.layout.edit_text_form_postal_code (a merge) into its parent, the postal-code form: title,
 * input with its label and error text, submit button, and the "or" row above the location button.
 */
public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  @NonNull
  public final ErrorableThemedEditText input;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View leftOrDivider;

  @NonNull
  public final TextView or;

  @NonNull
  public final View rightOrDivider;

  @NonNull
  public final Button primaryButton;

  private EditTextFormBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView label,
      @NonNull ErrorableThemedEditText input,
      @NonNull TextView helperText,
      @NonNull Button secondaryButton,
      @NonNull View leftOrDivider,
      @NonNull TextView or,
      @NonNull View rightOrDivider,
      @NonNull Button primaryButton) {
    this.rootView = rootView;
    this.title = title;
    this.label = label;
    this.input = input;
    this.helperText = helperText;
    this.secondaryButton = secondaryButton;
    this.leftOrDivider = leftOrDivider;
    this.or = or;
    this.rightOrDivider = rightOrDivider;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.edit_text_form_postal_code, parent);
    return bind(parent);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.input;
      ErrorableThemedEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.left_or_divider;
      View leftOrDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftOrDivider == null) {
        break missingId;
      }

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.right_or_divider;
      View rightOrDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightOrDivider == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new EditTextFormBinding(rootView, title, label, input, helperText, secondaryButton, leftOrDivider, or, rightOrDivider, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
