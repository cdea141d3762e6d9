/*
 * Holds typed references to the views of the dialog_banner layout. inflate builds the layout and
 * passes its root to bind, or a caller passes an already inflated view straight to bind. bind
 * finds all eight children by id in a fixed order and builds the binding only when every one of
 * them exists. The first missing child ends the lookup with an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.image.NetworkImageView;

/** Binding for R.layout.dialog_banner. */
public final class DialogBannerBinding implements ViewBinding {
  /**
   * Set from rootView with a ConstraintLayout cast in bind, so a layout root of any other type
   * throws ClassCastException there.
   */
  @NonNull private final ConstraintLayout root;

  @NonNull public final Barrier barrier;

  @NonNull public final TextView title;

  @NonNull public final Button primaryButton;

  @NonNull public final IconedBannerView banner;

  /**
   * Filled from R.id.icon, not from an id named after the field.
   */
  @NonNull public final NetworkImageView image;

  /**
   * Filled from R.id.secondaryButton.
   */
  @NonNull public final Button resendButton;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView changeEmail;

  private DialogBannerBinding(
      @NonNull ConstraintLayout root,
      @NonNull Barrier barrier,
      @NonNull TextView title,
      @NonNull Button primaryButton,
      @NonNull IconedBannerView banner,
      @NonNull NetworkImageView image,
      @NonNull Button resendButton,
      @NonNull TextView subtitle,
      @NonNull TextView changeEmail) {
    this.root = root;
    this.barrier = barrier;
    this.title = title;
    this.primaryButton = primaryButton;
    this.banner = banner;
    this.image = image;
    this.resendButton = resendButton;
    this.subtitle = subtitle;
    this.changeEmail = changeEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBannerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and every later lookup,
    // so id still holds the missing child; for example, with no title view the message names
    // R.id.title and primaryButton is never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.banner;
      IconedBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.icon;
      NetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // changeEmail comes from R.id.caption, not from an id named after the field.
      id = R.id.caption;
      TextView changeEmail = ViewBindings.findChildViewById(rootView, id);
      if (changeEmail == null) {
        break missingId;
      }

      return new DialogBannerBinding((ConstraintLayout) rootView, barrier, title, primaryButton, banner, image, resendButton, subtitle, changeEmail);
    }
    // getResourceName turns the stored int back into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static DialogBannerBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root for bind, while parent still
    // supplies that root's layout params.
    View v = inflater.inflate(R.layout.dialog_banner, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }
}
