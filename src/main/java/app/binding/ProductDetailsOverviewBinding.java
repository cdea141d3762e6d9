/*
 * Binds the product details overview screen, a ConstraintLayout that stacks module views such as
 * banner, pricing, rating, review, browsed title and browsed video, plus an image module, a card,
 * a divider, two spacers, a barrier, a list and two header texts. inflate builds the layout
 * detached, attaches it only when attachToParent is true, and passes the new root to bind. bind
 * resolves all fifteen children by id, in an order unrelated to the field order, and throws naming
 * the first missing id. The resulting object exposes each view as a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.BannerModuleView;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.BrowsedTitleModuleView;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.BrowsedVideoModuleView;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.PricingModuleView;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.ProductRatingModuleView;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.ReviewModuleView;
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.view.GarrofenImageModuleView;
import com.dorrenia.wish.homepage.view.DividerView;

public final class ProductDetailsOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerModuleView bannerView;

  /**
   * The Barrier is a ConstraintLayout helper with its own id. It is looked up and required like
   * any other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomSpacerView;

  @NonNull
  public final BrowsedTitleModuleView browsedTitleView;

  /**
   * The field name differs from the id browsed_video_view it is loaded from.
   */
  @NonNull
  public final BrowsedVideoModuleView browsedVideoModuleView;

  @NonNull
  public final GarrofenImageModuleView garrofenImageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final DividerView dividerView;

  @NonNull
  public final PricingModuleView pricingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProductRatingModuleView ratingView;

  @NonNull
  public final ReviewModuleView reviewView;

  @NonNull
  public final View spacerView;

  /**
   * Filled from the id header_subtitle_text; likewise, titleText below is filled from
   * header_title_text.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The arguments arrive in field order, not in the lookup order used by bind. headerSubtitleText
   * and headerTitleText are stored into subtitleText and titleText.
   */
  private ProductDetailsOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerModuleView bannerView, @NonNull Barrier barrier,
      @NonNull View bottomSpacerView, @NonNull BrowsedTitleModuleView browsedTitleView,
      @NonNull BrowsedVideoModuleView browsedVideoView,
      @NonNull GarrofenImageModuleView garrofenImageView, @NonNull CardView cardView,
      @NonNull DividerView dividerView, @NonNull PricingModuleView pricingView,
      @NonNull RecyclerView recyclerView, @NonNull ProductRatingModuleView ratingView,
      @NonNull ReviewModuleView reviewView, @NonNull View spacerView,
      @NonNull TextView headerSubtitleText, @NonNull TextView headerTitleText) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.barrier = barrier;
    this.bottomSpacerView = bottomSpacerView;
    this.browsedTitleView = browsedTitleView;
    this.browsedVideoModuleView = browsedVideoView;
    this.garrofenImageView = garrofenImageView;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.pricingView = pricingView;
    this.recyclerView = recyclerView;
    this.ratingView = ratingView;
    this.reviewView = reviewView;
    this.spacerView = spacerView;
    this.subtitleText = headerSubtitleText;
    this.titleText = headerTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.product_details_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsOverviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Every lookup must succeed before the constructor runs. The first null breaks out of the
    // block with id still set to that lookup's id.
    missingId: {
      id = R.id.banner_view;
      BannerModuleView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.garrofen_image_view;
      GarrofenImageModuleView garrofenImageView = ViewBindings.findChildViewById(rootView, id);
      if (garrofenImageView == null) {
        break missingId;
      }

      id = R.id.browsed_video_view;
      BrowsedVideoModuleView browsedVideoView = ViewBindings.findChildViewById(rootView, id);
      if (browsedVideoView == null) {
        break missingId;
      }

      id = R.id.header_subtitle_text;
      TextView headerSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleText == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      DividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.bottom_spacer_view;
      View bottomSpacerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacerView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.pricing_view;
      PricingModuleView pricingView = ViewBindings.findChildViewById(rootView, id);
      if (pricingView == null) {
        break missingId;
      }

      id = R.id.rating_view;
      ProductRatingModuleView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.review_view;
      ReviewModuleView reviewView = ViewBindings.findChildViewById(rootView, id);
      if (reviewView == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.browsed_title_view;
      BrowsedTitleModuleView browsedTitleView = ViewBindings.findChildViewById(rootView, id);
      if (browsedTitleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The argument positions must match the
      // constructor: bottomSpacerView and spacerView are both View, and headerSubtitleText and
      // headerTitleText are both TextView, so the compiler would not catch a swap between them.
      return new ProductDetailsOverviewBinding((ConstraintLayout) rootView, bannerView, barrier,
          bottomSpacerView, browsedTitleView, browsedVideoView, garrofenImageView, cardView,
          dividerView, pricingView, recyclerView, ratingView, reviewView, spacerView,
          headerSubtitleText, headerTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
