package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;
import com.dorrenia.wish.ui.starrating.GenericRedesignedStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds typed references to the views of storefront_header, the store's name, picture, rating,
 * badges and follow button. The layout is merged into the parent it is inflated into.
 */
public final class StorefrontHeaderBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView rating;

  @NonNull
  public final GenericRedesignedStarRatingView ratingView;

  @NonNull
  public final ThemedTextView reviews;

  @NonNull
  public final ThemedTextView date;

  @NonNull
  public final ThemedTextView location;

  @NonNull
  public final FlexboxLayout badgeContainer;

  @NonNull
  public final ToggleLoadingButton followButton;

  private StorefrontHeaderBinding(@NonNull ViewGroup rootView,
      @NonNull View dividerTop,
      @NonNull ProfileImageView profileImage,
      @NonNull ThemedTextView title,
      @NonNull ThemedTextView rating,
      @NonNull GenericRedesignedStarRatingView ratingView,
      @NonNull ThemedTextView reviews,
      @NonNull ThemedTextView date,
      @NonNull ThemedTextView location,
      @NonNull FlexboxLayout badgeContainer,
      @NonNull ToggleLoadingButton followButton) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.profileImage = profileImage;
    this.title = title;
    this.rating = rating;
    this.ratingView = ratingView;
    this.reviews = reviews;
    this.date = date;
    this.location = location;
    this.badgeContainer = badgeContainer;
    this.followButton = followButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StorefrontHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.storefront_header, parent);
    return bind(parent);
  }

  @NonNull
  public static StorefrontHeaderBinding bind(@NonNull ViewGroup rootView) {
    int id;
    missingId: {
      id = R.id.storefront_header_divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.storefront_header_profile_image;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.storefront_header_title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.storefront_header_rating;
      ThemedTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.storefront_header_rating_view;
      GenericRedesignedStarRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.storefront_header_reviews;
      ThemedTextView reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      id = R.id.storefront_header_date;
      ThemedTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.storefront_header_location;
      ThemedTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.storefront_header_badge_container;
      FlexboxLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.storefront_header_follow_button;
      ToggleLoadingButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      return new StorefrontHeaderBinding(rootView, dividerTop, profileImage, title, rating, ratingView, reviews, date, location, badgeContainer, followButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
