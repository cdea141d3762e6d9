package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The user verification password sign-in page: image, title, subtitle, password field, login and forgot-password buttons, change-account link, and the request-verification button with its notice. */
public final class PasswordLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final ThemedEditText password;

  @NonNull
  public final ThemedButton loginButton;

  @NonNull
  public final ThemedTextView forgotPasswordButton;

  @NonNull
  public final ThemedTextView changeAccount;

  @NonNull
  public final LinearLayout verificationNotice;

  @NonNull
  public final ThemedTextView instructions;

  @NonNull
  public final ThemedButton requestVerificationButton;

  private PasswordLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle, @NonNull ThemedEditText password, @NonNull ThemedButton loginButton, @NonNull ThemedTextView forgotPasswordButton, @NonNull ThemedTextView changeAccount, @NonNull LinearLayout verificationNotice, @NonNull ThemedTextView instructions, @NonNull ThemedButton requestVerificationButton) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.password = password;
    this.loginButton = loginButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.changeAccount = changeAccount;
    this.verificationNotice = verificationNotice;
    this.instructions = instructions;
    this.requestVerificationButton = requestVerificationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.password;
      ThemedEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.login_button;
      ThemedButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      ThemedTextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.change_account;
      ThemedTextView changeAccount = ViewBindings.findChildViewById(rootView, id);
      if (changeAccount == null) {
        break missingId;
      }

      id = R.id.verification_notice;
      LinearLayout verificationNotice = ViewBindings.findChildViewById(rootView, id);
      if (verificationNotice == null) {
        break missingId;
      }

      id = R.id.instructions;
      ThemedTextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.request_verification_button;
      ThemedButton requestVerificationButton = ViewBindings.findChildViewById(rootView, id);
      if (requestVerificationButton == null) {
        break missingId;
      }

      return new PasswordLoginBinding((LinearLayout) rootView, image, title, subtitle, password, loginButton, forgotPasswordButton, changeAccount, verificationNotice, instructions, requestVerificationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
