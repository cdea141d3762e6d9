/*
 * Binds ten views of R.layout.login_form into final fields, among them a ConstraintLayout that is
 * found by id as a child rather than used as the root. inflate adds the layout's views straight
 * into parent and binds parent, so getRoot returns parent while rootLayout is the looked-up child.
 * bind resolves all ten ids and either builds the binding or throws with the resource name of the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.login.LoginFormEditText;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class LoginFormBinding3 implements ViewBinding {
  /**
   * The view bind was called on. After inflate this is the parent passed in, not anything from the
   * layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Unlike rootView, this one must be found among the descendants under the id rootLayout, and
   * bind fails if it is absent.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final LoginFormEditText editText;

  @NonNull
  public final ThemedTextView titleText;

  /**
   * A ConstraintLayout Barrier. Like the other children, it must exist for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView promoCodeMessage;

  private LoginFormBinding3(@NonNull View rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull PrimaryProgressBar progressBar, @NonNull RelativeLayout contentLayout,
      @NonNull TextView label, @NonNull LoginFormEditText editText,
      @NonNull ThemedTextView titleText, @NonNull Barrier barrier,
      @NonNull LinearLayout linearLayout, @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView promoCodeMessage) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.label = label;
    this.editText = editText;
    this.titleText = titleText;
    this.barrier = barrier;
    this.linearLayout = linearLayout;
    this.subtitleText = subtitleText;
    this.promoCodeMessage = promoCodeMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front with the parameter name, because @NonNull is not checked at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the views to parent. That is why
    // parent, not a return value, is bound next.
    inflater.inflate(R.layout.login_form, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginFormBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.editText;
      LoginFormEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The titleText field is filled from the view with id formTitleText.
      id = R.id.formTitleText;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This id uses the underscore name promo_code_message, so renaming it in the layout requires
      // changing it here as well.
      id = R.id.promo_code_message;
      ThemedTextView promoCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeMessage == null) {
        break missingId;
      }

      // No cast is needed here, since rootView is kept as a plain View.
      return new LoginFormBinding3(rootView, rootLayout, progressBar, contentLayout, label,
          editText, titleText, barrier, linearLayout, subtitleText, promoCodeMessage);
    }
    // Resolves the failed id to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
