/*
 * Binds the profile layout, a ConstraintLayout whose children include the avatar, profile image,
 * verified badge, follower and following labels, category texts, separators and a detail text.
 * inflate creates the hierarchy detached, may add it to a parent, and then calls bind. bind looks
 * up the twelve children in a fixed order and stops at the first missing ID. It then throws a
 * NullPointerException with that ID's resource name, so a returned binding never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;

public final class ProfileBinding2 implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout because bind casts the supplied view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView categoriesLabel;

  @NonNull
  public final View categoriesSeparator;

  /**
   * This is declared as AppCompatTextView, not a plain TextView. The view under
   * categories_text_view must be of that class, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView categoriesTextView;

  /**
   * dot and categoriesSeparator are plain Views, so any view class under those IDs is accepted.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final TextView followersLabel;

  @NonNull
  public final AppCompatTextView followersTextView;

  @NonNull
  public final ImageView iconBlackDrawerConnectStore;

  @NonNull
  public final TextView followingLabel;

  @NonNull
  public final ThemedTextView profileDetail;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final ImageView verifiedImage;

  private ProfileBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView categoriesLabel, @NonNull View categoriesSeparator,
      @NonNull AppCompatTextView categoriesTextView, @NonNull View dot,
      @NonNull TextView followersLabel, @NonNull AppCompatTextView followersTextView,
      @NonNull ImageView iconBlackDrawerConnectStore, @NonNull TextView followingLabel,
      @NonNull ThemedTextView profileDetail, @NonNull ProfileImageView profileImage,
      @NonNull ImageView verifiedImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.categoriesLabel = categoriesLabel;
    this.categoriesSeparator = categoriesSeparator;
    this.categoriesTextView = categoriesTextView;
    this.dot = dot;
    this.followersLabel = followersLabel;
    this.followersTextView = followersTextView;
    this.iconBlackDrawerConnectStore = iconBlackDrawerConnectStore;
    this.followingLabel = followingLabel;
    this.profileDetail = profileDetail;
    this.profileImage = profileImage;
    this.verifiedImage = verifiedImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached even when a parent is given. The parent then only supplies layout
    // params until addView below attaches the root.
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding2 bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so the failure path after the block always reports the
    // lookup that failed.
    int id;
    missingId: {
      // The avatar image is checked first. If it is missing, no later child is looked up.
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.categories_label;
      TextView categoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLabel == null) {
        break missingId;
      }

      id = R.id.categories_separator;
      View categoriesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSeparator == null) {
        break missingId;
      }

      id = R.id.categories_text_view;
      AppCompatTextView categoriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTextView == null) {
        break missingId;
      }

      // dot is checked between the category views and the follower views. Reordering these steps
      // changes which ID is reported when more than one is missing.
      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.followers_label;
      TextView followersLabel = ViewBindings.findChildViewById(rootView, id);
      if (followersLabel == null) {
        break missingId;
      }

      id = R.id.followers_text_view;
      AppCompatTextView followersTextView = ViewBindings.findChildViewById(rootView, id);
      if (followersTextView == null) {
        break missingId;
      }

      // This ID name is used exactly as it stands. It is required like every other child, and a
      // layout without it cannot be bound.
      id = R.id.icon_black_drawer_connect_store;
      ImageView iconBlackDrawerConnectStore = ViewBindings.findChildViewById(rootView, id);
      if (iconBlackDrawerConnectStore == null) {
        break missingId;
      }

      // followingLabel is bound here but has no matching count view of its own among these
      // lookups.
      id = R.id.following_label;
      TextView followingLabel = ViewBindings.findChildViewById(rootView, id);
      if (followingLabel == null) {
        break missingId;
      }

      id = R.id.profile_detail;
      ThemedTextView profileDetail = ViewBindings.findChildViewById(rootView, id);
      if (profileDetail == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // ProfileImageView is declared as the field type, and a view of another class under
      // profile_image fails at this assignment.
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.verified_image;
      ImageView verifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (verifiedImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A wrong root type
      // therefore surfaces only for layouts that have all twelve children.
      return new ProfileBinding2((ConstraintLayout) rootView, avatarImage, categoriesLabel,
          categoriesSeparator, categoriesTextView, dot, followersLabel, followersTextView,
          iconBlackDrawerConnectStore, followingLabel, profileDetail, profileImage, verifiedImage);
    }
    // The numeric ID is turned into a name such as package:id/verified_image for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
