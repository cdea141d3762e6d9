/*
 * Gives typed access to a ConstraintLayout-rooted dialog layout with one IconedBannerView, two
 * Buttons and three TextViews. inflate creates the layout and forwards its root to bind, which
 * callers may also use directly on an inflated root. bind resolves the six children by id, in a
 * fixed order, and stops at the first missing one with an exception that names it. Its fields are
 * final and set once, in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;

public final class IconedBannerDialogBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconedBannerView bannerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView emailText;

  private IconedBannerDialogBinding2(@NonNull ConstraintLayout rootView,
      @NonNull IconedBannerView bannerView, @NonNull TextView title,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView subtitle,
      @NonNull TextView emailText) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.title = title;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.subtitle = subtitle;
    this.emailText = emailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconedBannerDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; false makes inflate return the new root instead
    // of the parent.
    View root = inflater.inflate(R.layout.bnpl_dialog_progress_view, parent, false);
    // Attaching happens only on request, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconedBannerDialogBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so the throw after the block always names the lookup that
    // failed; the return inside runs only when all six views exist.
    missingId: {
      id = R.id.bnpl_dialog_banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bnpl_dialog_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.bnpl_dialog_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.bnpl_dialog_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.favorite_user_button;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.progress_pane_view_progress_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new IconedBannerDialogBinding2((ConstraintLayout) rootView, bannerView, title,
          firstButton, secondButton, subtitle, emailText);
    }
    // Builds the message from the full resource name of the failed id rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
