/*
 * Binds R.layout.product_details2, a ConstraintLayout root with eight children: an add-to-cart
 * bar, an image, an images carousel, a price view, a nested scroll view, a picker popup, a card
 * and a frame container. inflate creates the layout and gives its root to bind; bind resolves each
 * child by id in a fixed order and either constructs the binding or throws naming the first id it
 * cannot find. All views are held in final public fields, so a binding stays tied to one view
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.ImagesCarouselView;
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.WelvaNorPopupView;
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.VariationPriceView;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.addtocart.ProductAddToCartBarView;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.view.WishCardView;

public final class ProductDetailsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProductAddToCartBarView addToCartBar;

  @NonNull
  public final ImagesCarouselView carousel;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final WelvaNorPopupView pickerPopup;

  @NonNull
  public final VariationPriceView priceView;

  @NonNull
  public final WishCardView card;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Parameter order differs from field declaration order, with scrollView coming before card; bind
   * passes its arguments in this parameter order, so a new view must be added to the parameters,
   * the assignments and the call in bind together.
   */
  private ProductDetailsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ProductAddToCartBarView addToCartBar, @NonNull ImagesCarouselView carousel,
      @NonNull FrameLayout container, @NonNull AutoReleasableImageView image,
      @NonNull WelvaNorPopupView pickerPopup, @NonNull VariationPriceView priceView,
      @NonNull NestedScrollView scrollView, @NonNull WishCardView card) {
    this.rootView = rootView;
    this.addToCartBar = addToCartBar;
    this.carousel = carousel;
    this.container = container;
    this.image = image;
    this.pickerPopup = pickerPopup;
    this.priceView = priceView;
    this.scrollView = scrollView;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is add-to-cart bar, image, carousel, price view, scroll view, picker popup, card,
   * container. If the carousel and the container are both absent, the message names
   * product_details_binding2_id_2, since the carousel is checked third and the container last.
   */
  @NonNull
  public static ProductDetailsBinding2 bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.product_details_binding2_id;
      ProductAddToCartBarView addToCartBar = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBar == null) {
        break missingId;
      }

      id = R.id.profile_binding_id_2;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.product_details_binding2_id_2;
      ImagesCarouselView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.product_details_binding2_subtitle;
      VariationPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.product_details_binding2_id_3;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.product_details_binding2_id_4;
      WelvaNorPopupView pickerPopup = ViewBindings.findChildViewById(rootView, id);
      if (pickerPopup == null) {
        break missingId;
      }

      id = R.id.product_details_binding2_id_5;
      WishCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.product_details_binding2_id_6;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even when every child was found.
      return new ProductDetailsBinding2((ConstraintLayout) rootView, addToCartBar, carousel,
          container, image, pickerPopup, priceView, scrollView, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView so bind gets
    // the layout's own root, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.product_details2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
