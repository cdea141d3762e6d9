/*
 * Binds the form_scroll layout to typed fields: a ScrollView root holding text views, a picker,
 * three text inputs, a spinner and a submit button. Either inflate overload inflates the layout
 * and passes its root to bind. bind looks up eleven child ids in declaration order and throws on
 * the first one absent, naming it. The root itself is also exposed as the public scrollView field,
 * so scrollView and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.BottomSheetPickerView;
import com.dorrenia.wish.ui.view.FormSpinnerLayout;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

/** View binding for the scrollable form layout. */
public final class FormScrollBinding implements ViewBinding {
  /**
   * Same object as the public scrollView field; bind passes the single rootView it was given for
   * both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView descriptionText;

  @NonNull
  public final BottomSheetPickerView pickerView;

  @NonNull
  public final FormTextInputLayout emailInput;

  @NonNull
  public final FormTextInputLayout passwordInput;

  @NonNull
  public final ThemedButton submitButton;

  @NonNull
  public final FormSpinnerLayout countrySpinner;

  @NonNull
  public final FormTextInputLayout phoneInput;

  /**
   * Not a child lookup: bind assigns the root ScrollView here, so this field never differs from
   * getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThemedTextView footerText;

  @NonNull
  public final ThemedTextView helperText;

  private FormScrollBinding(@NonNull ScrollView rootView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView descriptionText,
      @NonNull BottomSheetPickerView pickerView, @NonNull FormTextInputLayout emailInput,
      @NonNull FormTextInputLayout passwordInput, @NonNull ThemedButton submitButton,
      @NonNull FormSpinnerLayout countrySpinner, @NonNull FormTextInputLayout phoneInput,
      @NonNull ScrollView scrollView, @NonNull ThemedTextView footerText,
      @NonNull ThemedTextView helperText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.pickerView = pickerView;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.countrySpinner = countrySpinner;
    this.phoneInput = phoneInput;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.helperText = helperText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Any break leaves id set to the lookup that failed. For example, if every view through
    // passwordInput is present but submitButton is not, the message names R.id.submitButton, and
    // the spinner, phone input, footer and helper lookups never run.
    missingId: {
      // The titleText and subtitleText fields read the formTitleText and formSubtitleText ids.
      id = R.id.formTitleText;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.formSubtitleText;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      ThemedTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.pickerView;
      BottomSheetPickerView pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.emailInput;
      FormTextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      FormTextInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      ThemedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      FormSpinnerLayout countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      FormTextInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // This cast runs mid-sequence, so a root that is not a ScrollView throws ClassCastException
      // only after the first nine lookups succeed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.footerText;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.helperText;
      ThemedTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      return new FormScrollBinding((ScrollView) rootView, titleText, subtitleText, descriptionText,
          pickerView, emailInput, passwordInput, submitButton, countrySpinner, phoneInput,
          scrollView, footerText, helperText);
    }
    // Reached only by a break; id still holds the failing lookup's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked, is done by the addView call below,
    // so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.form_scroll, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
