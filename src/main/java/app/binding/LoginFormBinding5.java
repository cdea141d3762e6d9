/*
 * Binds the login_form layout's nine child views: a CommonInputView, a ThemedButton, two
 * LoginFormEditText fields and five ThemedTextViews. inflate puts the layout straight into a
 * required parent, which the two-argument inflate returns, so the parent becomes the root passed
 * to bind. bind finds each child by ID in a fixed order and throws on the first that is absent,
 * naming it by resource name; a binding is built only when all nine exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.login.LoginFormEditText;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.views.common.CommonInputView;

public final class LoginFormBinding5 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView firstLabel;

  @NonNull
  public final ThemedTextView footerText;

  /**
   * Filled from the view with ID inputView.
   */
  @NonNull
  public final CommonInputView commonInput;

  /**
   * Filled from the view with ID passwordField.
   */
  @NonNull
  public final LoginFormEditText passwordText;

  @NonNull
  public final ThemedTextView fourthLabel;

  @NonNull
  public final ThemedButton submitButton;

  @NonNull
  public final ThemedTextView thirdLabel;

  /**
   * Filled from the view with ID usernameField.
   */
  @NonNull
  public final LoginFormEditText fullName;

  @NonNull
  public final ThemedTextView secondLabel;

  private LoginFormBinding5(@NonNull View rootView, @NonNull ThemedTextView firstLabel,
      @NonNull ThemedTextView footerText, @NonNull CommonInputView commonInput,
      @NonNull LoginFormEditText passwordText, @NonNull ThemedTextView fourthLabel,
      @NonNull ThemedButton submitButton, @NonNull ThemedTextView thirdLabel,
      @NonNull LoginFormEditText fullName, @NonNull ThemedTextView secondLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.footerText = footerText;
    this.commonInput = commonInput;
    this.passwordText = passwordText;
    this.fourthLabel = fourthLabel;
    this.submitButton = submitButton;
    this.thirdLabel = thirdLabel;
    this.fullName = fullName;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding5 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflating, since parent serves as
    // both the inflate target and the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent and returns parent, so bind searches parent together
    // with any children it already had.
    View root = inflater.inflate(R.layout.login_form, parent);
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding5 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Order of checks: inputView, submitButton, passwordField, firstLabel, secondLabel,
    // thirdLabel, usernameField, fourthLabel, footerText; for example, with only usernameField and
    // footerText absent, the message names usernameField.
    missingId: {
      id = R.id.inputView;
      CommonInputView commonInput = ViewBindings.findChildViewById(rootView, id);
      if (commonInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      ThemedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.passwordField;
      LoginFormEditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      ThemedTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      ThemedTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      ThemedTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.usernameField;
      LoginFormEditText fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      ThemedTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.footerText;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The constructor takes the views in field order; with five ThemedTextView and two
      // LoginFormEditText parameters, a misplaced argument still compiles, so match each local to
      // its parameter by name.
      return new LoginFormBinding5(rootView, firstLabel, footerText, commonInput, passwordText,
          fourthLabel, submitButton, thirdLabel, fullName, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
