/*
 * Gives typed access to the twelve child views of a profile-and-follow layout, including a follow
 * button, a profile image and a star rating view. inflate attaches the layout's views directly
 * into parent and then binds against parent. getRoot therefore returns the caller's parent. bind
 * resolves each child by id in a fixed sequence. A null result jumps to one shared error path that
 * throws a NullPointerException with the missing id's resource name, so either every field is
 * filled or no binding is returned.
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

import com.dorrenia.wish.ui.button.WishFollowButton;
import com.dorrenia.wish.ui.starrating.GenericRedesignedStarRatingView;
import com.dorrenia.wish.ui.view.ProfileImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class ProfileFollowBinding implements ViewBinding {
  /**
   * Plain View because it is the parent handed to inflate, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout disclosureInfo;

  @NonNull
  public final View editSpacer;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView followId;

  @NonNull
  public final View followSpacer;

  @NonNull
  public final WishFollowButton followToggle;

  @NonNull
  public final TextView followVerified;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final TextView profileMessage;

  @NonNull
  public final TextView profileReviewCount;

  @NonNull
  public final GenericRedesignedStarRatingView profileReviewRating;

  @NonNull
  public final TextView soldByText;

  /**
   * Private and unchecked. bind passes the references only after every lookup has succeeded.
   */
  private ProfileFollowBinding(@NonNull View rootView, @NonNull FlexboxLayout disclosureInfo,
      @NonNull View editSpacer, @NonNull View footerDivider, @NonNull TextView followId,
      @NonNull View followSpacer, @NonNull WishFollowButton followToggle,
      @NonNull TextView followVerified, @NonNull ProfileImageView profileImage,
      @NonNull TextView profileMessage, @NonNull TextView profileReviewCount,
      @NonNull GenericRedesignedStarRatingView profileReviewRating, @NonNull TextView soldByText) {
    this.rootView = rootView;
    this.disclosureInfo = disclosureInfo;
    this.editSpacer = editSpacer;
    this.footerDivider = footerDivider;
    this.followId = followId;
    this.followSpacer = followSpacer;
    this.followToggle = followToggle;
    this.followVerified = followVerified;
    this.profileImage = profileImage;
    this.profileMessage = profileMessage;
    this.profileReviewCount = profileReviewCount;
    this.profileReviewRating = profileReviewRating;
    this.soldByText = soldByText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFollowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before anything is inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent by this call. bind(parent) then looks for all of
    // them under parent.
    inflater.inflate(R.layout.profile_follow, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileFollowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break to a single error path. id stays set to the
    // failing lookup.
    missingId: {
      id = R.id.profile_follow_binding_id;
      FlexboxLayout disclosureInfo = ViewBindings.findChildViewById(rootView, id);
      if (disclosureInfo == null) {
        break missingId;
      }

      id = R.id.profile_follow_binding_id_2;
      View editSpacer = ViewBindings.findChildViewById(rootView, id);
      if (editSpacer == null) {
        break missingId;
      }

      id = R.id.profile_follow_binding_id_3;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.profile_follow_binding_id_4;
      TextView followId = ViewBindings.findChildViewById(rootView, id);
      if (followId == null) {
        break missingId;
      }

      // The view for followSpacer is found under the shared id divider, not one named for this
      // layout. Other layouts that use the same id name resolve to the same R.id value.
      id = R.id.divider;
      View followSpacer = ViewBindings.findChildViewById(rootView, id);
      if (followSpacer == null) {
        break missingId;
      }

      id = R.id.profile_follow_binding_id_5;
      WishFollowButton followToggle = ViewBindings.findChildViewById(rootView, id);
      if (followToggle == null) {
        break missingId;
      }

      id = R.id.profile_follow_binding_id_6;
      TextView followVerified = ViewBindings.findChildViewById(rootView, id);
      if (followVerified == null) {
        break missingId;
      }

      id = R.id.profile_follow_binding_id_7;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The view for profileMessage is found under star_rating_banner_binding_id_7, an id whose
      // name comes from a different binding's naming pattern.
      id = R.id.star_rating_banner_binding_id_7;
      TextView profileMessage = ViewBindings.findChildViewById(rootView, id);
      if (profileMessage == null) {
        break missingId;
      }

      id = R.id.profile_follow_binding_id_8;
      TextView profileReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (profileReviewCount == null) {
        break missingId;
      }

      id = R.id.profile_follow_binding_id_9;
      GenericRedesignedStarRatingView profileReviewRating = ViewBindings.findChildViewById(rootView, id);
      if (profileReviewRating == null) {
        break missingId;
      }

      // The view for soldByText is found under title_text. BannerProgressBinding binds the same id
      // to a different field.
      id = R.id.title_text;
      TextView soldByText = ViewBindings.findChildViewById(rootView, id);
      if (soldByText == null) {
        break missingId;
      }

      // The order matches the constructor signature, which matches the field declaration order.
      return new ProfileFollowBinding(rootView, disclosureInfo, editSpacer, footerDivider, followId, followSpacer, followToggle, followVerified, profileImage, profileMessage, profileReviewCount, profileReviewRating, soldByText);
    }
    // Example: if the follow button is absent, id holds R.id.profile_follow_binding_id_5, and that
    // name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
