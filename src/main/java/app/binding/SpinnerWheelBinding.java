/*
 * Binds a large spinner-wheel layout rooted in a ConstraintLayout. It holds references to sixteen
 * child views and two nested bindings, all found under that one root. inflate inflates the layout
 * with an optional parent, attaches it only on request, and passes the root to bind. bind casts
 * the root first, then resolves children in a fixed order. It wraps the overflow and image-triple
 * subtrees in their own bindings as soon as their root views are found. Any missing id stops
 * binding with a NullPointerException naming it. The resulting object never changes, and rootView
 * and contentLayout are the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.blitzbuyv2.spinnerwheel.SpinnerWheel;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class SpinnerWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same ConstraintLayout as rootView, not a separate child. bind passes the cast root
   * in both places.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IconedBannerView banner;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final AutoReleasableImageView productImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a nested binding built from the view with id overflow_view, not a view itself. Its
   * children are bound by Overflow.bind.
   */
  @NonNull
  public final Overflow overflow;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * This is a nested binding built from the view with id image_triple_view by
   * ImageTripleBinding.bind.
   */
  @NonNull
  public final ImageTripleBinding imageTriple;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AutoReleasableImageView heroImage;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final SpinnerWheel spinnerWheel;

  @NonNull
  public final ConstraintLayout wheelLayout;

  @NonNull
  public final ThemedTextView actionText;

  @NonNull
  public final ThemedTextView extraText;

  @NonNull
  public final ThemedTextView footerText;

  private SpinnerWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull IconedBannerView banner,
      @NonNull ThemedTextView titleText,
      @NonNull ConstraintLayout detailsLayout,
      @NonNull AutoReleasableImageView productImage,
      @NonNull RecyclerView recyclerView,
      @NonNull Overflow overflow,
      @NonNull ImageView closeButton,
      @NonNull RelativeLayout footerLayout,
      @NonNull ImageTripleBinding imageTriple,
      @NonNull TextView subtitleText,
      @NonNull AutoReleasableImageView heroImage,
      @NonNull ThemedTextView priceText,
      @NonNull ImageView arrowImage,
      @NonNull SpinnerWheel spinnerWheel,
      @NonNull ConstraintLayout wheelLayout,
      @NonNull ThemedTextView actionText,
      @NonNull ThemedTextView extraText,
      @NonNull ThemedTextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.banner = banner;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.productImage = productImage;
    this.recyclerView = recyclerView;
    this.overflow = overflow;
    this.closeButton = closeButton;
    this.footerLayout = footerLayout;
    this.imageTriple = imageTriple;
    this.subtitleText = subtitleText;
    this.heroImage = heroImage;
    this.priceText = priceText;
    this.arrowImage = arrowImage;
    this.spinnerWheel = spinnerWheel;
    this.wheelLayout = wheelLayout;
    this.actionText = actionText;
    this.extraText = extraText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerWheelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses the parent only for layout params. Attaching happens
    // in the addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.spinner_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerWheelBinding bind(@NonNull View rootView) {
    // Unlike the other lookups, the cast runs before any child search. A root that is not a
    // ConstraintLayout throws ClassCastException right away, before the missing-view check can
    // report anything.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    // Breaks out with the id of the first missing child view.
    int id;
    // Every step sets id before it searches, so a break leaves id on the view that was not found.
    // If banner, title and details_layout are present but the product image is missing, the
    // message names product_card_binding_product_image and no later lookups run.
    missingId: {
      id = R.id.spinner_wheel_binding_banner;
      IconedBannerView banner = ViewBindings.findChildViewById(rootView, R.id.spinner_wheel_binding_banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.spinner_wheel_binding_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, R.id.spinner_wheel_binding_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, R.id.details_layout);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.product_card_binding_product_image;
      AutoReleasableImageView productImage = ViewBindings.findChildViewById(rootView, R.id.product_card_binding_product_image);
      if (productImage == null) {
        break missingId;
      }

      // recyclerView is bound from filter_items. Field names and ids differ in other places too,
      // for example extraText from title_text further down.
      id = R.id.filter_items;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.filter_items);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.overflow_view;
      // For the nested bindings, only the existence of the root view is checked here. Its children
      // are left to the nested bind call.
      View overflowView = ViewBindings.findChildViewById(rootView, R.id.overflow_view);
      if (overflowView == null) {
        break missingId;
      }
      // id is not changed around this call, so it still holds overflow_view while Overflow.bind
      // runs. The next step reassigns it before the following search.
      Overflow overflow = Overflow.bind(overflowView);

      id = R.id.product_card_binding_close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.product_card_binding_close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.spinner_wheel_binding_footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.spinner_wheel_binding_footer_layout);
      if (footerLayout == null) {
        break missingId;
      }

      // The same pattern as overflow_view: first find the nested root, then bind it with its own
      // class.
      id = R.id.image_triple_view;
      View imageTripleView = ViewBindings.findChildViewById(rootView, R.id.image_triple_view);
      if (imageTripleView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining eight lookups. A later missing view therefore
      // still fails only after both nested bindings have been built.
      ImageTripleBinding imageTriple = ImageTripleBinding.bind(imageTripleView);

      id = R.id.spinner_wheel_binding_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.spinner_wheel_binding_subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hero_image;
      AutoReleasableImageView heroImage = ViewBindings.findChildViewById(rootView, R.id.hero_image);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.product_card_binding_price_text;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, R.id.product_card_binding_price_text);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, R.id.arrow_image);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.spinner_wheel;
      SpinnerWheel spinnerWheel = ViewBindings.findChildViewById(rootView, R.id.spinner_wheel);
      if (spinnerWheel == null) {
        break missingId;
      }

      id = R.id.wheel_layout;
      ConstraintLayout wheelLayout = ViewBindings.findChildViewById(rootView, R.id.wheel_layout);
      if (wheelLayout == null) {
        break missingId;
      }

      id = R.id.product_card_binding_action_text;
      ThemedTextView actionText = ViewBindings.findChildViewById(rootView, R.id.product_card_binding_action_text);
      if (actionText == null) {
        break missingId;
      }

      // extraText is found by title_text, which is a different id from
      // spinner_wheel_binding_title_text used for titleText above. So two separate views are
      // bound.
      id = R.id.title_text;
      ThemedTextView extraText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.product_card_binding_footer_text;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, R.id.product_card_binding_footer_text);
      if (footerText == null) {
        break missingId;
      }

      // contentLayout is passed twice, as the root and as the contentLayout field, so getRoot and
      // contentLayout return the same view.
      return new SpinnerWheelBinding(contentLayout, contentLayout, banner, titleText, detailsLayout,
          productImage, recyclerView, overflow, closeButton, footerLayout, imageTriple, subtitleText,
          heroImage, priceText, arrowImage, spinnerWheel, wheelLayout, actionText, extraText,
          footerText);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
