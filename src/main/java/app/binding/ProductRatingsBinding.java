/*
 * Holds typed references to the rating-header views of a product ratings screen: title, average
 * texts, star row, histogram section, variation tags, rating-type selector and a top-contributor
 * switch. inflate creates the layout detached, optionally adds it to a parent, then calls bind on
 * the new root. bind looks up thirteen children under that root in a fixed order and throws on the
 * first missing one. Only then does it cast the root to LinearLayout and build the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.ratings.RatingsHeaderHistogramSection;
import com.dorrenia.wish.ui.starrating.RedesignedPrimaryStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class ProductRatingsBinding implements ViewBinding {
  /**
   * The layout's top view, stored as a LinearLayout. getRoot returns it with that type, so callers
   * can use LinearLayout methods without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView ratingsTitle;

  /**
   * Declared as a plain View, so the lookup for ratings_title_bottom_margin accepts a view of any
   * class with that id.
   */
  @NonNull
  public final View ratingsTitleBottomMargin;

  @NonNull
  public final FlexboxLayout ratingsVariationTags;

  @NonNull
  public final RatingsHeaderHistogramSection ratingsOrganizedContainer;

  @NonNull
  public final ThemedTextView ratingsSmallAverage;

  @NonNull
  public final ThemedTextView ratingsSmallAverageDetail;

  @NonNull
  public final LinearLayout ratingTypeSelectionContainer;

  @NonNull
  public final ThemedTextView ratingTypeSelectionText;

  @NonNull
  public final LinearLayout ratingsTitleStarsContainer;

  @NonNull
  public final View ratingsTitleStarSeparationLine;

  @NonNull
  public final RedesignedPrimaryStarRatingView ratingsTitleStars;

  @NonNull
  public final LinearLayout topContributorSelectionContainer;

  /**
   * Typed as SwitchCompat from AppCompat, so a platform Switch or another widget under this id
   * would fail the cast inside bind.
   */
  @NonNull
  public final SwitchCompat topContributorSelectionSwitch;

  /**
   * Called only from bind, after all thirteen lookups are non-null.
   */
  private ProductRatingsBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView ratingsTitle,
      @NonNull View ratingsTitleBottomMargin, @NonNull FlexboxLayout ratingsVariationTags,
      @NonNull RatingsHeaderHistogramSection ratingsOrganizedContainer,
      @NonNull ThemedTextView ratingsSmallAverage,
      @NonNull ThemedTextView ratingsSmallAverageDetail,
      @NonNull LinearLayout ratingTypeSelectionContainer,
      @NonNull ThemedTextView ratingTypeSelectionText,
      @NonNull LinearLayout ratingsTitleStarsContainer,
      @NonNull View ratingsTitleStarSeparationLine,
      @NonNull RedesignedPrimaryStarRatingView ratingsTitleStars,
      @NonNull LinearLayout topContributorSelectionContainer,
      @NonNull SwitchCompat topContributorSelectionSwitch) {
    this.rootView = rootView;
    this.ratingsTitle = ratingsTitle;
    this.ratingsTitleBottomMargin = ratingsTitleBottomMargin;
    this.ratingsVariationTags = ratingsVariationTags;
    this.ratingsOrganizedContainer = ratingsOrganizedContainer;
    this.ratingsSmallAverage = ratingsSmallAverage;
    this.ratingsSmallAverageDetail = ratingsSmallAverageDetail;
    this.ratingTypeSelectionContainer = ratingTypeSelectionContainer;
    this.ratingTypeSelectionText = ratingTypeSelectionText;
    this.ratingsTitleStarsContainer = ratingsTitleStarsContainer;
    this.ratingsTitleStarSeparationLine = ratingsTitleStarSeparationLine;
    this.ratingsTitleStars = ratingsTitleStars;
    this.topContributorSelectionContainer = topContributorSelectionContainer;
    this.topContributorSelectionSwitch = topContributorSelectionSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a view that is itself a LinearLayout and whose descendants include all thirteen ids. The
   * lookups run first, so a root of the wrong class with every child present fails with
   * ClassCastException at the return, not with the missing-view message.
   */
  @NonNull
  public static ProductRatingsBinding bind(@NonNull View rootView) {
    // Set just before each lookup; after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.ratings_title;
      ThemedTextView ratingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingsTitle == null) {
        // Breaking here skips every later lookup. A layout lacking ratings_title reports
        // ratings_title even if other ids are absent too.
        break missingId;
      }

      id = R.id.ratings_title_bottom_margin;
      View ratingsTitleBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (ratingsTitleBottomMargin == null) {
        break missingId;
      }

      id = R.id.ratings_variation_tags;
      FlexboxLayout ratingsVariationTags = ViewBindings.findChildViewById(rootView, id);
      if (ratingsVariationTags == null) {
        break missingId;
      }

      id = R.id.ratings_organized_container;
      RatingsHeaderHistogramSection ratingsOrganizedContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingsOrganizedContainer == null) {
        break missingId;
      }

      id = R.id.ratings_small_average;
      ThemedTextView ratingsSmallAverage = ViewBindings.findChildViewById(rootView, id);
      if (ratingsSmallAverage == null) {
        break missingId;
      }

      id = R.id.ratings_small_average_detail;
      ThemedTextView ratingsSmallAverageDetail = ViewBindings.findChildViewById(rootView, id);
      if (ratingsSmallAverageDetail == null) {
        break missingId;
      }

      id = R.id.rating_type_selection_container;
      LinearLayout ratingTypeSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingTypeSelectionContainer == null) {
        break missingId;
      }

      id = R.id.rating_type_selection_text;
      ThemedTextView ratingTypeSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (ratingTypeSelectionText == null) {
        break missingId;
      }

      id = R.id.ratings_title_stars_container;
      LinearLayout ratingsTitleStarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingsTitleStarsContainer == null) {
        break missingId;
      }

      id = R.id.ratings_title_star_separation_line;
      View ratingsTitleStarSeparationLine = ViewBindings.findChildViewById(rootView, id);
      if (ratingsTitleStarSeparationLine == null) {
        break missingId;
      }

      id = R.id.ratings_title_stars;
      RedesignedPrimaryStarRatingView ratingsTitleStars = ViewBindings.findChildViewById(rootView, id);
      if (ratingsTitleStars == null) {
        break missingId;
      }

      id = R.id.top_contributor_selection_container;
      LinearLayout topContributorSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContributorSelectionContainer == null) {
        break missingId;
      }

      id = R.id.top_contributor_selection_switch;
      SwitchCompat topContributorSelectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (topContributorSelectionSwitch == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found.
      return new ProductRatingsBinding((LinearLayout) rootView, ratingsTitle,
          ratingsTitleBottomMargin, ratingsVariationTags, ratingsOrganizedContainer,
          ratingsSmallAverage, ratingsSmallAverageDetail, ratingTypeSelectionContainer,
          ratingTypeSelectionText, ratingsTitleStarsContainer, ratingsTitleStarSeparationLine,
          ratingsTitleStars, topContributorSelectionContainer, topContributorSelectionSwitch);
    }
    // Converts the saved id into its full resource name, so the NullPointerException message names
    // the absent view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This factory takes a nullable parent and a flag. With attachToParent false, the parent only
   * supplies layout params; with true, the parent must be non-null for addView to succeed.
   */
  @NonNull
  public static ProductRatingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so it returns the layout's own root rather than
    // parent, which is what bind needs to cast to LinearLayout.
    View root = inflater.inflate(R.layout.product_ratings, parent, false);
    if (attachToParent) {
      // The root is added after inflation, so the parent receives it with the layout params
      // produced during inflate.
      parent.addView(root);
    }
    return bind(root);
  }
}
