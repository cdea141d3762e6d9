package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.activity.login.SignInSignUpSocialButtonsLayout;
import com.dorrenia.wish.activity.login.signin.LoginFormDropdownEditText;
import com.dorrenia.wish.activity.termspolicy.TermsPolicyTextView;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.views.common.CommonInputView;

/**
 * Gathers eleven views of one form under a root typed as plain View. Every field is set once and
 * is never null.
 */
public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CommonInputView input;

  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LoginFormDropdownEditText dropdown;

  @NonNull
  public final TextView label;

  @NonNull
  public final ThemedButton submitButton;

  @NonNull
  public final SignInSignUpSocialButtonsLayout socialButtons;

  @NonNull
  public final TermsPolicyTextView termsText;

  @NonNull
  public final TextView footer;

  private LoginFormBinding(@NonNull View rootView, @NonNull CommonInputView input,
      @NonNull View divider, @NonNull View separator, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull LoginFormDropdownEditText dropdown,
      @NonNull TextView label, @NonNull ThemedButton submitButton,
      @NonNull SignInSignUpSocialButtonsLayout socialButtons,
      @NonNull TermsPolicyTextView termsText, @NonNull TextView footer) {
    this.rootView = rootView;
    this.input = input;
    this.divider = divider;
    this.separator = separator;
    this.title = title;
    this.subtitle = subtitle;
    this.dropdown = dropdown;
    this.label = label;
    this.submitButton = submitButton;
    this.socialButtons = socialButtons;
    this.termsText = termsText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Fills parent rather than creating a new root, so getRoot later returns the same parent the
   * caller passed in.
   */
  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only a hint. Without this check a null parent would fail inside the inflater
    // with a less specific error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater adds the layout's children to parent and
    // returns parent. The binding therefore looks them up under parent.
    inflater.inflate(2131624851, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Eleven lookups run in field order and stop at the first miss. Fixing one missing view can
    // reveal the next one on a later call.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      CommonInputView input = ViewBindings.findChildViewById(rootView, 2131428167);
      if (input == null) {
        id = 2131428167;
        break missingId;
      }

      // divider and separator are plain Views, so their lookups accept any widget type carrying
      // these ids.
      View divider = ViewBindings.findChildViewById(rootView, 2131428466);
      if (divider == null) {
        id = 2131428466;
        break missingId;
      }

      View separator = ViewBindings.findChildViewById(rootView, 2131428468);
      if (separator == null) {
        id = 2131428468;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, 2131428469);
      if (title == null) {
        id = 2131428469;
        break missingId;
      }

      TextView subtitle = ViewBindings.findChildViewById(rootView, 2131428736);
      if (subtitle == null) {
        id = 2131428736;
        break missingId;
      }

      LoginFormDropdownEditText dropdown = ViewBindings.findChildViewById(rootView, 2131429722);
      if (dropdown == null) {
        id = 2131429722;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, 2131429723);
      if (label == null) {
        id = 2131429723;
        break missingId;
      }

      ThemedButton submitButton = ViewBindings.findChildViewById(rootView, 2131430454);
      if (submitButton == null) {
        id = 2131430454;
        break missingId;
      }

      SignInSignUpSocialButtonsLayout socialButtons = ViewBindings.findChildViewById(rootView, 2131430513);
      if (socialButtons == null) {
        id = 2131430513;
        break missingId;
      }

      TermsPolicyTextView termsText = ViewBindings.findChildViewById(rootView, 2131430729);
      if (termsText == null) {
        id = 2131430729;
        break missingId;
      }

      TextView footer = ViewBindings.findChildViewById(rootView, 2131431106);
      if (footer == null) {
        id = 2131431106;
        break missingId;
      }

      // The root stays a plain View with no cast, so any parent type works here.
      return new LoginFormBinding(rootView, input, divider, separator, title, subtitle, dropdown,
          label, submitButton, socialButtons, termsText, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
