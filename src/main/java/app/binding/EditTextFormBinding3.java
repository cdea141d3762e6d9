/*
 * Binds a form layout merged into a given parent and exposes ten required views: an error-capable
 * themed edit text, help, hint and warning texts, two buttons and two divider views. inflate adds
 * the layout's children to the parent and passes the parent to bind. bind looks up every child by
 * id in a fixed sequence and stops at the first missing one with a NullPointerException naming it.
 * The binding's root is the parent, and the constructor only stores the references in the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ErrorableThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class EditTextFormBinding3 implements ViewBinding {
  /**
   * The parent given to inflate, or any View passed to bind; it is not cast.
   */
  @NonNull private final View rootView;

  @NonNull public final View bottomDivider;

  /**
   * Found under R.id.edit_text_form_binding3_id, the first lookup in bind.
   */
  @NonNull public final ErrorableThemedEditText edtInput;

  @NonNull public final ThemedTextView helpText;

  @NonNull public final ThemedTextView helpTextError;

  @NonNull public final ThemedTextView hint;

  /**
   * icCta and primaryCta are the two ThemedButton children, found under
   * R.id.edit_text_form_binding3_id_3 and R.id.edit_text_form_binding3_id_9.
   */
  @NonNull public final ThemedButton icCta;

  @NonNull public final View mainSplitter;

  @NonNull public final ThemedButton primaryCta;

  /**
   * Found under R.id.edit_text_form_binding3_id_7.
   */
  @NonNull public final ThemedTextView warningText;

  /**
   * Found under R.id.title_text, the last lookup in bind.
   */
  @NonNull public final ThemedTextView warningTitle;

  private EditTextFormBinding3(
      @NonNull View rootView,
      @NonNull View bottomDivider,
      @NonNull ErrorableThemedEditText edtInput,
      @NonNull ThemedTextView helpText,
      @NonNull ThemedTextView helpTextError,
      @NonNull ThemedTextView hint,
      @NonNull ThemedButton icCta,
      @NonNull View mainSplitter,
      @NonNull ThemedButton primaryCta,
      @NonNull ThemedTextView warningText,
      @NonNull ThemedTextView warningTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.edtInput = edtInput;
    this.helpText = helpText;
    this.helpTextError = helpTextError;
    this.hint = hint;
    this.icCta = icCta;
    this.mainSplitter = mainSplitter;
    this.primaryCta = primaryCta;
    this.warningText = warningText;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are added straight to parent, which serves as the root.
    inflater.inflate(R.layout.edit_text_form3, parent, true);
    // Binding against the parent works because the children now live directly under it; getRoot
    // will return this same parent.
    return bind(parent);
  }

  @NonNull
  public static EditTextFormBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId:
    {
      // Checks run in ascending id order, which is unrelated to the constructor's argument order.
      // With edtInput and hint both missing, the message names the resource for R.id.edit_text_form_binding3_id.
      id = R.id.edit_text_form_binding3_id;
      ErrorableThemedEditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.edit_text_form_binding3_id_2;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.edit_text_form_binding3_id_3;
      ThemedButton icCta = ViewBindings.findChildViewById(rootView, id);
      if (icCta == null) {
        break missingId;
      }

      // helpText and helpTextError are separate children under R.id.edit_text_form_binding3_id_4
      // and R.id.edit_text_form_binding3_id_5, and both are required.
      id = R.id.edit_text_form_binding3_id_4;
      ThemedTextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.edit_text_form_binding3_id_5;
      ThemedTextView helpTextError = ViewBindings.findChildViewById(rootView, id);
      if (helpTextError == null) {
        break missingId;
      }

      id = R.id.edit_text_form_binding3_id_6;
      ThemedTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.edit_text_form_binding3_id_7;
      ThemedTextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.edit_text_form_binding3_id_8;
      View mainSplitter = ViewBindings.findChildViewById(rootView, id);
      if (mainSplitter == null) {
        break missingId;
      }

      id = R.id.edit_text_form_binding3_id_9;
      ThemedButton primaryCta = ViewBindings.findChildViewById(rootView, id);
      if (primaryCta == null) {
        break missingId;
      }

      // The last check; reaching the constructor means all ten views were found, so no field is
      // ever null.
      id = R.id.title_text;
      ThemedTextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      return new EditTextFormBinding3(rootView, bottomDivider, edtInput, helpText, helpTextError,
          hint, icCta, mainSplitter, primaryCta, warningText, warningTitle);
    }
    // id names the lookup that broke out; e.g. a missing primaryCta leaves
    // R.id.edit_text_form_binding3_id_9, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
