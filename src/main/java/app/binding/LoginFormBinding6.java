/*
 * Binds the login_form6 layout, whose root is a LinearLayoutCompat holding two LoginFormEditText
 * inputs, a button, a NetworkImageView and two text views. inflate builds the tree and passes its
 * root to bind, which finds all six children by id and hands them to the constructor. bind throws
 * a NullPointerException naming the first id it cannot find, so callers never get a binding with
 * part of the form absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.login.LoginFormEditText;
import com.dorrenia.wish.ui.image.NetworkImageView;

public final class LoginFormBinding6 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LoginFormEditText emailInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final NetworkImageView logoImage;

  @NonNull
  public final LoginFormEditText passwordInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView footerText;

  private LoginFormBinding6(@NonNull LinearLayoutCompat rootView,
      @NonNull LoginFormEditText emailInput, @NonNull Button submitButton,
      @NonNull NetworkImageView logoImage, @NonNull LoginFormEditText passwordInput,
      @NonNull TextView titleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
    this.logoImage = logoImage;
    this.passwordInput = passwordInput;
    this.titleText = titleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached; the caller adds getRoot to a container
   * itself.
   */
  @NonNull
  public static LoginFormBinding6 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachment off lets its layout params shape the root while bind still gets
   * the inflated root; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static LoginFormBinding6 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_form6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding6 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups follow field order: email, button, image, password, then the two texts. If the
    // password input is absent, id stays at R.id.login_form_binding6_id_2 when the block is left.
    missingId: {
      id = R.id.login_form_binding6_id;
      LoginFormEditText emailInput = (LoginFormEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button submitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView logoImage = (NetworkImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.login_form_binding6_id_2;
      LoginFormEditText passwordInput = (LoginFormEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // titleText comes from the view with id price_text and footerText from title_text; the field
      // names do not match these ids, so layout changes must keep the ids.
      id = R.id.price_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast requires login_form6 to have a LinearLayoutCompat at its top, otherwise it
      // throws ClassCastException.
      return new LoginFormBinding6((LinearLayoutCompat) rootView, emailInput, submitButton,
          logoImage, passwordInput, titleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
