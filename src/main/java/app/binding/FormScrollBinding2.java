/*
 * Binds a scrolling form screen whose root is a ScrollView. It holds title, subtitle, email,
 * password and error labels, an input layout, an image and a submit button. inflate creates the
 * layout detached, attaches it only when asked, and then calls bind with the new root. bind
 * resolves all eight children by id in a fixed order and fails with an exception naming the first
 * id it cannot find; otherwise it returns an object holding every view.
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
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

public final class FormScrollBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThemedTextView emailText;

  @NonNull
  public final ThemedTextView errorText;

  @NonNull
  public final FormTextInputLayout inputLayout;

  @NonNull
  public final ThemedTextView passwordText;

  @NonNull
  public final AutoReleasableImageView photoView;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedButton submitButton;

  @NonNull
  public final ThemedTextView titleText;

  private FormScrollBinding2(@NonNull ScrollView rootView, @NonNull ThemedTextView emailText,
      @NonNull ThemedTextView errorText, @NonNull FormTextInputLayout inputLayout,
      @NonNull ThemedTextView passwordText, @NonNull AutoReleasableImageView photoView,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedButton submitButton,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.emailText = emailText;
    this.errorText = errorText;
    this.inputLayout = inputLayout;
    this.passwordText = passwordText;
    this.photoView = photoView;
    this.subtitleText = subtitleText;
    this.submitButton = submitButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false as the attach flag gives the new view the parent's layout
    // parameters without adding it. When attachToParent is true, parent must not be null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.form_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The block is left either by the return at its end or by a break at the first missing view,
    // so after it id always holds the id that failed.
    missingId: {
      id = R.id.email_text;
      ThemedTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.error_text;
      ThemedTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.password_text;
      ThemedTextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      // Several fields use ids that differ from their names: subtitleText comes from
      // form_subtitle_text, titleText from form_title_text and photoView from form_photo_view.
      // Edits to the layout must keep those ids.
      id = R.id.form_subtitle_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      FormTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.form_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.form_photo_view;
      AutoReleasableImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      ThemedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so bind also requires the given view to be one; a
      // different root type throws a ClassCastException here.
      return new FormScrollBinding2((ScrollView) rootView, emailText, errorText, inputLayout,
          passwordText, photoView, subtitleText, submitButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
