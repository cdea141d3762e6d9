/*
 * Holds typed references to the views of the review_detail layout, a ConstraintLayout with a
 * toolbar, header, rating views, images, a view pager, vote and action rows, and a buy bar.
 * Callers get the holder either from inflate, which builds the hierarchy from the layout resource,
 * or from bind, when they already have an inflated root. bind finds twenty-nine children by id, in
 * a fixed order, and stops at the first one missing, throwing with that id's resource name. On
 * success, the private constructor stores every view, and the root is stored both as rootView and
 * as the public contentLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.HelpfulVoteLayout;
import com.dorrenia.wish.activity.productdetails.ProductBuyBarView;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.starrating.RedesignedPrimaryStarRatingView;
import com.dorrenia.wish.ui.views.common.ExpandableTextView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;

public final class ReviewDetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProductBuyBarView buyBar;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ThemedTextView commentsText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Filled from the view whose id is helpful_count.
   */
  @NonNull
  public final HelpfulVoteLayout helpfulVote;

  @NonNull
  public final LinearLayout ratingsRow;

  @NonNull
  public final SafeViewPager pager;

  /**
   * Filled from the view whose id is review_profile_image.
   */
  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ThemedTextView dateText;

  @NonNull
  public final AutoReleasableImageView mediaImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ThemedTextView badgeText;

  @NonNull
  public final ThemedTextView nameText;

  @NonNull
  public final ImageView flagIcon;

  /**
   * This is the root view itself, cast in bind, and the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ThemedTextView likesText;

  @NonNull
  public final ProfileImageView sellerAvatar;

  @NonNull
  public final View spacer;

  @NonNull
  public final ThemedTextView countText;

  @NonNull
  public final NetworkImageView photo;

  /**
   * Filled from the view whose id is review_title_text.
   */
  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ThemedTextView ratingText;

  @NonNull
  public final AutoReleasableImageView coverImage;

  @NonNull
  public final RedesignedPrimaryStarRatingView ratingView;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final ExpandableTextView description;

  /**
   * The constructor is private, and bind calls it only after all twenty-nine lookups and the root
   * cast succeed, so no public field of a returned instance is null.
   */
  private ReviewDetailBinding2(@NonNull ConstraintLayout rootView, @NonNull ProductBuyBarView buyBar,
      @NonNull ConstraintLayout bottomLayout, @NonNull ThemedTextView commentsText,
      @NonNull LinearLayout footerLayout, @NonNull HelpfulVoteLayout helpfulVote,
      @NonNull LinearLayout ratingsRow, @NonNull SafeViewPager pager,
      @NonNull ProfileImageView profileImage, @NonNull LinearLayout actionsRow,
      @NonNull Toolbar toolbar, @NonNull ThemedTextView dateText,
      @NonNull AutoReleasableImageView mediaImage, @NonNull RelativeLayout headerLayout,
      @NonNull ThemedTextView badgeText, @NonNull ThemedTextView nameText,
      @NonNull ImageView flagIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull ThemedTextView likesText, @NonNull ProfileImageView sellerAvatar, @NonNull View spacer,
      @NonNull ThemedTextView countText, @NonNull NetworkImageView photo,
      @NonNull ThemedTextView titleText, @NonNull View divider, @NonNull ThemedTextView ratingText,
      @NonNull AutoReleasableImageView coverImage, @NonNull RedesignedPrimaryStarRatingView ratingView,
      @NonNull ImageView primaryImage, @NonNull ImageView secondaryImage,
      @NonNull ExpandableTextView description) {
    this.rootView = rootView;
    this.buyBar = buyBar;
    this.bottomLayout = bottomLayout;
    this.commentsText = commentsText;
    this.footerLayout = footerLayout;
    this.helpfulVote = helpfulVote;
    this.ratingsRow = ratingsRow;
    this.pager = pager;
    this.profileImage = profileImage;
    this.actionsRow = actionsRow;
    this.toolbar = toolbar;
    this.dateText = dateText;
    this.mediaImage = mediaImage;
    this.headerLayout = headerLayout;
    this.badgeText = badgeText;
    this.nameText = nameText;
    this.flagIcon = flagIcon;
    this.contentLayout = contentLayout;
    this.likesText = likesText;
    this.sellerAvatar = sellerAvatar;
    this.spacer = spacer;
    this.countText = countText;
    this.photo = photo;
    this.titleText = titleText;
    this.divider = divider;
    this.ratingText = ratingText;
    this.coverImage = coverImage;
    this.ratingView = ratingView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attaching, so the root gets no layout params from a container.
   * The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ReviewDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.review_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDetailBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // A break from this labeled block leaves id holding the lookup that just failed and jumps past
    // the constructor to the throw. The lookup order here differs from field and constructor
    // order, and it alone decides which id is reported when several are absent. For example, if
    // toolbar and cover_image are both missing, the message names toolbar.
    missingId: {
      id = R.id.buy_bar;
      // findChildViewById is generic, so a view with the right id but another class fails with
      // ClassCastException at this assignment, not with the missing-view message.
      ProductBuyBarView buyBar = ViewBindings.findChildViewById(rootView, id);
      if (buyBar == null) {
        break missingId;
      }

      id = R.id.primary_image;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.description;
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.comments_text;
      ThemedTextView commentsText = ViewBindings.findChildViewById(rootView, id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.photo;
      NetworkImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.review_profile_image;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.date_text;
      ThemedTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      ThemedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ratings_row;
      LinearLayout ratingsRow = ViewBindings.findChildViewById(rootView, id);
      if (ratingsRow == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.seller_avatar;
      ProfileImageView sellerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sellerAvatar == null) {
        break missingId;
      }

      id = R.id.actions_row;
      LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = R.id.likes_text;
      ThemedTextView likesText = ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.media_image;
      AutoReleasableImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      ThemedTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.review_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.flag_icon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.helpful_count;
      HelpfulVoteLayout helpfulVote = ViewBindings.findChildViewById(rootView, id);
      if (helpfulVote == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout therefore fails with
      // ClassCastException only after the twenty-three lookups above succeed. An id missing
      // earlier still yields the NullPointerException below.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pager;
      SafeViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rating_text;
      ThemedTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.rating_view;
      RedesignedPrimaryStarRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.cover_image;
      AutoReleasableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. contentLayout
      // fills both the rootView slot and the contentLayout slot.
      return new ReviewDetailBinding2(contentLayout, buyBar, bottomLayout,
          commentsText, footerLayout, helpfulVote, ratingsRow, pager, profileImage, actionsRow,
          toolbar, dateText, mediaImage, headerLayout, badgeText, nameText, flagIcon, contentLayout,
          likesText, sellerAvatar, spacer, countText, photo, titleText, divider, ratingText,
          coverImage, ratingView, primaryImage, secondaryImage, description);
    }
    // The numeric id is turned into its resource name, so the message says which view the layout
    // lacks. Because the failure happens at bind time, callers never receive a holder with a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
