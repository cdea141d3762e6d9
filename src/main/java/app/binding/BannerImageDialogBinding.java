/*
 * Gives typed access to the views of one inflated dialog layout whose root is a ConstraintLayout:
 * a button, two IconedBannerView banners, a NetworkImageView and four text views. Callers either
 * go through inflate, which creates the layout and passes its root to bind, or call bind on a root
 * they already hold. bind looks up each required child by id in a fixed order. It then builds the
 * binding from all eight views, or throws an exception naming the first id it could not find. All
 * fields are final, so a binding never changes after bind returns it.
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
import com.dorrenia.wish.ui.image.NetworkImageView;

public final class BannerImageDialogBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final IconedBannerView bannerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final NetworkImageView imageView;

  @NonNull
  public final IconedBannerView secondBannerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView emailVerificationStatus;

  @NonNull
  public final TextView phoneVerificationStatus;

  private BannerImageDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull IconedBannerView bannerView, @NonNull TextView title,
      @NonNull NetworkImageView imageView, @NonNull IconedBannerView secondBannerView,
      @NonNull TextView subtitle, @NonNull TextView emailVerificationStatus, @NonNull TextView phoneVerificationStatus) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bannerView = bannerView;
    this.title = title;
    this.imageView = imageView;
    this.secondBannerView = secondBannerView;
    this.subtitle = subtitle;
    this.emailVerificationStatus = emailVerificationStatus;
    this.phoneVerificationStatus = phoneVerificationStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that parent, while
    // false makes inflate return the layout root itself rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.checkout_age_required_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerImageDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path after it; the return
    // inside runs only when all eight lookups succeed.
    missingId: {
      id = R.id.age_required_button_accept;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.checkout_age_required_banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.age_required_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.checkout_age_required_guardian_profile_image;
      NetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.checkout_age_required_avatar_banner_view;
      IconedBannerView secondBannerView = ViewBindings.findChildViewById(rootView, id);
      if (secondBannerView == null) {
        break missingId;
      }

      id = R.id.age_required_avatar_title;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.favorite_user_button;
      TextView emailVerificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (emailVerificationStatus == null) {
        break missingId;
      }

      id = R.id.progress_pane_view_progress_text;
      TextView phoneVerificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and that can
      // happen only after every child lookup has already succeeded.
      return new BannerImageDialogBinding((ConstraintLayout) rootView, actionButton, bannerView,
          title, imageView, secondBannerView, subtitle, emailVerificationStatus, phoneVerificationStatus);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the
    // exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
