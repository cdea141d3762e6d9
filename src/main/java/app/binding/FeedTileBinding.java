/*
 * Binds the feed_tile layout: a FrameLayout root holding twenty-nine child views that callers
 * reach as typed final fields. inflate creates the layout, optionally adds it to a parent, and
 * passes the new root to bind. bind resolves each child by id in a fixed order and either builds
 * the binding through the private constructor or throws a NullPointerException naming the first id
 * it could not find. The binding holds view references only and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.starrating.FeedTileStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;

public final class FeedTileBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind; getRoot returns it, and it is the view added to the parent
   * when inflate attaches.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final LinearLayoutCompat infoContainer;

  @NonNull
  public final AppCompatImageView overlayIcon;

  @NonNull
  public final ProfileImageView profileImage;

  /**
   * Bound to R.id.constraint_image_text_binding_id rather than a feed_tile id, so find this view
   * in the layout by that id, not by the field name.
   */
  @NonNull
  public final ImageView iconTop;

  @NonNull
  public final ImageView iconBottom;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Bound to R.id.brand_logo_binding_divider and declared as a LinearLayout, so the view carrying
   * that id in feed_tile must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final NetworkImageView productImage;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView overlayBadge;

  /**
   * Bound to the plain R.id.image id.
   */
  @NonNull
  public final NetworkImageView secondaryImage;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ThemedTextView labelText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView footnoteText;

  @NonNull
  public final ThemedTextView bodyText;

  /**
   * Bound to R.id.star_rating_banner_binding_id_7.
   */
  @NonNull
  public final FeedTileStarRatingView starRating;

  @NonNull
  public final RelativeLayout tileLayout;

  @NonNull
  public final ThemedTextView captionText;

  @NonNull
  public final AutoReleasableImageView videoImage;

  /**
   * Bound to R.id.brand_logo_binding_price.
   */
  @NonNull
  public final ThemedTextView counterText;

  /**
   * Bound to R.id.button_frame_binding_id_2.
   */
  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final ThemedTextView footerText;

  /**
   * Arguments are positional and many share a type (ten ThemedTextView, four LinearLayout, three
   * ImageView, two each of AppCompatImageView and NetworkImageView), so reordering them still
   * compiles but stores views in the wrong fields. Keep this order in step with the call at the
   * end of bind. Only bind calls this constructor, after every lookup has succeeded, so every
   * field is non-null once a binding exists.
   */
  private FeedTileBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView badgeIcon,
      @NonNull LinearLayoutCompat infoContainer, @NonNull AppCompatImageView overlayIcon,
      @NonNull ProfileImageView profileImage, @NonNull ImageView iconTop,
      @NonNull ImageView iconBottom, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout footerLayout, @NonNull NetworkImageView productImage,
      @NonNull ThemedTextView titleText, @NonNull CheckBox selectCheckBox,
      @NonNull FrameLayout imageContainer, @NonNull ImageView overlayBadge,
      @NonNull NetworkImageView secondaryImage, @NonNull ThemedTextView priceText,
      @NonNull ThemedTextView originalPriceText, @NonNull LinearLayout detailLayout,
      @NonNull LinearLayout actionLayout, @NonNull ThemedTextView labelText,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView footnoteText,
      @NonNull ThemedTextView bodyText, @NonNull FeedTileStarRatingView starRating,
      @NonNull RelativeLayout tileLayout, @NonNull ThemedTextView captionText,
      @NonNull AutoReleasableImageView videoImage, @NonNull ThemedTextView counterText,
      @NonNull FrameLayout bottomContainer, @NonNull ThemedTextView footerText) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.infoContainer = infoContainer;
    this.overlayIcon = overlayIcon;
    this.profileImage = profileImage;
    this.iconTop = iconTop;
    this.iconBottom = iconBottom;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.productImage = productImage;
    this.titleText = titleText;
    this.selectCheckBox = selectCheckBox;
    this.imageContainer = imageContainer;
    this.overlayBadge = overlayBadge;
    this.secondaryImage = secondaryImage;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.detailLayout = detailLayout;
    this.actionLayout = actionLayout;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.footnoteText = footnoteText;
    this.bodyText = bodyText;
    this.starRating = starRating;
    this.tileLayout = tileLayout;
    this.captionText = captionText;
    this.videoImage = videoImage;
    this.counterText = counterText;
    this.bottomContainer = bottomContainer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the tile's own FrameLayout, not parent; if it were
    // true the returned view would be parent and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.feed_tile, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and reaches the
    // error message.
    int id;
    // Lookups run in field order, and each one that returns null breaks straight to the throw
    // below, so only the first missing view is reported even if several are absent. Example: if
    // feed_tile_binding_id and feed_tile_binding_id_2 resolve but feed_tile_binding_id_3 does not,
    // id holds R.id.feed_tile_binding_id_3 when the break happens.
    missingId: {
      id = R.id.feed_tile_binding_id;
      // The found view is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException instead of taking the missing-id path; the same
      // holds for every lookup below.
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_2;
      LinearLayoutCompat infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_3;
      AppCompatImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_4;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.constraint_image_text_binding_id;
      ImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_5;
      ImageView iconBottom = ViewBindings.findChildViewById(rootView, id);
      if (iconBottom == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_6;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.brand_logo_binding_divider;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_7;
      NetworkImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_8;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_9;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_10;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_11;
      ImageView overlayBadge = ViewBindings.findChildViewById(rootView, id);
      if (overlayBadge == null) {
        break missingId;
      }

      // The generic R.id.image id is matched against all descendants of rootView.
      id = R.id.image;
      NetworkImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_12;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_13;
      ThemedTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_14;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_15;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_16;
      ThemedTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_17;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_18;
      ThemedTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_19;
      ThemedTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.star_rating_banner_binding_id_7;
      FeedTileStarRatingView starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_20;
      RelativeLayout tileLayout = ViewBindings.findChildViewById(rootView, id);
      if (tileLayout == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_21;
      ThemedTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_22;
      AutoReleasableImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.brand_logo_binding_price;
      ThemedTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.button_frame_binding_id_2;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.feed_tile_binding_id_23;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded. rootView is cast to FrameLayout, so
      // bind must be handed the feed_tile root itself or another FrameLayout, never one of its
      // children.
      return new FeedTileBinding((FrameLayout) rootView, badgeIcon, infoContainer, overlayIcon,
          profileImage, iconTop, iconBottom, headerLayout, footerLayout, productImage, titleText,
          selectCheckBox, imageContainer, overlayBadge, secondaryImage, priceText, originalPriceText,
          detailLayout, actionLayout, labelText, subtitleText, footnoteText, bodyText, starRating,
          tileLayout, captionText, videoImage, counterText, bottomContainer, footerText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the entry, e.g. feed_tile_binding_id_8 when titleText was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
