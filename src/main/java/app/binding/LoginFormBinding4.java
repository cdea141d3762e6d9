/*
 * Binds thirteen views of a form layout, with the parent as root. They include three inputs of one
 * type, a common input, a submit button, a constraint Group, two plain views, three themed texts,
 * a social buttons layout and a terms text. inflate attaches R.layout.login_form to parent and
 * binds parent, so getRoot returns the caller's ViewGroup. bind looks up every id in a fixed order
 * and throws NullPointerException naming the first one it cannot find. Only then is the private
 * constructor called, so every field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.login.LoginFormEditText;
import com.dorrenia.wish.activity.login.SignInSignUpSocialButtonsLayout;
import com.dorrenia.wish.activity.termspolicy.TermsPolicyTextView;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.views.common.CommonInputView;

/**
 * The root is a {@link View}.
 */
public final class LoginFormBinding4 implements ViewBinding {
  @NonNull
  private final View root;

  /**
   * Found under R.id.input_field.
   */
  @NonNull
  public final CommonInputView commonInput;

  @NonNull
  public final ThemedButton submitButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  @NonNull
  public final ThemedTextView termsLabel;

  @NonNull
  public final LoginFormEditText emailInput;

  @NonNull
  public final LoginFormEditText nameInput;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so showing or
   * hiding formGroup can change several other fields at once. Which views it references is set in
   * the layout.
   */
  @NonNull
  public final Group formGroup;

  /**
   * Found under R.id.password_input.
   */
  @NonNull
  public final LoginFormEditText passwordText;

  /**
   * Found under R.id.header_text, not under an id matching the field name.
   */
  @NonNull
  public final ThemedTextView passwordToggleButton;

  @NonNull
  public final ThemedTextView footerText;

  @NonNull
  public final SignInSignUpSocialButtonsLayout socialLayout;

  /**
   * Found under R.id.policy_text.
   */
  @NonNull
  public final TermsPolicyTextView termsPolicyTextView;

  private LoginFormBinding4(@NonNull View root, @NonNull CommonInputView commonInput,
      @NonNull ThemedButton submitButton, @NonNull View divider, @NonNull View separator,
      @NonNull ThemedTextView termsLabel, @NonNull LoginFormEditText emailInput,
      @NonNull LoginFormEditText nameInput, @NonNull Group formGroup,
      @NonNull LoginFormEditText passwordText, @NonNull ThemedTextView passwordToggleButton,
      @NonNull ThemedTextView footerText, @NonNull SignInSignUpSocialButtonsLayout socialLayout,
      @NonNull TermsPolicyTextView termsPolicyTextView) {
    this.root = root;
    this.commonInput = commonInput;
    this.submitButton = submitButton;
    this.divider = divider;
    this.separator = separator;
    this.termsLabel = termsLabel;
    this.emailInput = emailInput;
    this.nameInput = nameInput;
    this.formGroup = formGroup;
    this.passwordText = passwordText;
    this.passwordToggleButton = passwordToggleButton;
    this.footerText = footerText;
    this.socialLayout = socialLayout;
    this.termsPolicyTextView = termsPolicyTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LoginFormBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails with the message parent before anything is inflated, even though the
    // parameter is @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.login_form, parent);
    // Binding parent rather than a fresh root makes the lookups span all of parent's descendants,
    // not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static LoginFormBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.input_field;
      // The generic lookup casts to the variable's type. A view with the right id but a different
      // class fails here with ClassCastException, not with the missing-view message.
      CommonInputView commonInput = ViewBindings.findChildViewById(rootView, id);
      if (commonInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      ThemedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and separator are plain Views, so a view of any type satisfies these two lookups.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.terms_label;
      ThemedTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      // emailInput, nameInput and passwordText share the type LoginFormEditText and differ only
      // by id.
      id = R.id.email_input;
      LoginFormEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      LoginFormEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.form_group;
      Group formGroup = ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = R.id.password_input;
      LoginFormEditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.header_text;
      ThemedTextView passwordToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.social_layout;
      SignInSignUpSocialButtonsLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      // Last lookup: a missing policy_text is reported only when every earlier id was found.
      id = R.id.policy_text;
      TermsPolicyTextView termsPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsPolicyTextView == null) {
        break missingId;
      }

      // Keep this order aligned with the constructor. The three LoginFormEditText, three
      // ThemedTextView and two View arguments can be swapped without a compile error.
      return new LoginFormBinding4(rootView, commonInput, submitButton, divider, separator,
          termsLabel, emailInput, nameInput, formGroup, passwordText, passwordToggleButton, footerText,
          socialLayout, termsPolicyTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
