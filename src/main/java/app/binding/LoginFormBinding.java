/*
 * Collects typed references to the eleven required children of login_form_layout. The layout is
 * inflated into a caller-supplied parent, which then serves as the binding's root. inflate refuses
 * a null parent, adds the layout's content to it and calls bind on the parent. bind resolves the
 * views in this order: the input view, the two plain Views, the title and subtitle, the password
 * field and toggle, the submit button, the social buttons layout, the terms text and the warning
 * text. It stops at the first missing id and throws a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.login.SignInSignUpSocialButtonsLayout;
import com.dorrenia.wish.activity.login.signin.LoginFormDropdownEditText;
import com.dorrenia.wish.activity.termspolicy.TermsPolicyTextView;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.views.common.CommonInputView;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CommonInputView commonInput;

  @NonNull
  public final View forgotPasswordButton;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LoginFormDropdownEditText passwordText;

  @NonNull
  public final TextView passwordToggleButton;

  @NonNull
  public final ThemedButton submitButton;

  @NonNull
  public final SignInSignUpSocialButtonsLayout socialButtonsLayout;

  @NonNull
  public final TermsPolicyTextView termsPolicyTextView;

  @NonNull
  public final TextView warningText;

  private LoginFormBinding(@NonNull View rootView, @NonNull CommonInputView commonInput,
      @NonNull View forgotPasswordButton, @NonNull View separator, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull LoginFormDropdownEditText passwordText,
      @NonNull TextView passwordToggleButton, @NonNull ThemedButton submitButton,
      @NonNull SignInSignUpSocialButtonsLayout socialButtonsLayout,
      @NonNull TermsPolicyTextView termsPolicyTextView, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.commonInput = commonInput;
    this.forgotPasswordButton = forgotPasswordButton;
    this.separator = separator;
    this.title = title;
    this.subtitle = subtitle;
    this.passwordText = passwordText;
    this.passwordToggleButton = passwordToggleButton;
    this.submitButton = submitButton;
    this.socialButtonsLayout = socialButtonsLayout;
    this.termsPolicyTextView = termsPolicyTextView;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check gives a clear "parent" message before inflation. With a valid parent, the
    // returned binding's getRoot is that same parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.login_form_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // commonInput comes from the generic input id. The first match found under rootView wins, so
      // a second view with that id elsewhere in the parent is never reached.
      CommonInputView commonInput = ViewBindings.findChildViewById(rootView, R.id.input);
      if (commonInput == null) {
        id = R.id.input;
        break missingId;
      }

      // forgotPasswordButton and separator are plain Views, so their lookups accept any widget type carrying
      // these ids.
      View forgotPasswordButton = ViewBindings.findChildViewById(rootView, R.id.login_form_binding_divider);
      // forgotPasswordButton is taken from the view whose id is login_form_binding_divider. bind
      // does not look for any id named after the forgot-password field, so that id must stay on
      // the intended view in the layout.
      if (forgotPasswordButton == null) {
        id = R.id.login_form_binding_divider;
        break missingId;
      }

      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        id = R.id.separator;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.login_form_binding_title);
      if (title == null) {
        id = R.id.login_form_binding_title;
        break missingId;
      }

      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }

      // passwordText must be a LoginFormDropdownEditText found under the dropdown id. A view of
      // another class under that id causes ClassCastException at this assignment.
      LoginFormDropdownEditText passwordText = ViewBindings.findChildViewById(rootView, R.id.dropdown);
      if (passwordText == null) {
        id = R.id.dropdown;
        break missingId;
      }

      // passwordToggleButton is read from the view with id label. It is typed only as TextView, so
      // any TextView subclass under that id binds.
      TextView passwordToggleButton = ViewBindings.findChildViewById(rootView, R.id.label);
      if (passwordToggleButton == null) {
        id = R.id.label;
        break missingId;
      }

      ThemedButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
      if (submitButton == null) {
        id = R.id.submit_button;
        break missingId;
      }

      SignInSignUpSocialButtonsLayout socialButtonsLayout = ViewBindings.findChildViewById(rootView, R.id.social_buttons);
      if (socialButtonsLayout == null) {
        id = R.id.social_buttons;
        break missingId;
      }

      TermsPolicyTextView termsPolicyTextView = ViewBindings.findChildViewById(rootView, R.id.terms_text);
      if (termsPolicyTextView == null) {
        id = R.id.terms_text;
        break missingId;
      }

      // warningText comes from the footer id. Because it is last in the sequence, it is reported
      // only when all ten earlier views were found.
      TextView warningText = ViewBindings.findChildViewById(rootView, R.id.footer);
      if (warningText == null) {
        id = R.id.footer;
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several parameters share
      // the types View and TextView, so a swap would still compile but bind the wrong views to the
      // fields.
      return new LoginFormBinding(rootView, commonInput, forgotPasswordButton, separator, title, subtitle, passwordText,
          passwordToggleButton, submitButton, socialButtonsLayout, termsPolicyTextView, warningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
