/*
 * Binds the cart summary layout, a ConstraintLayout with nineteen required descendants: text views
 * for labels and amounts, two icons, a dropdown, a banner, a footer, two Barrier helpers and a
 * plain divider view. inflate inflates detached and passes the root to bind. bind looks up every
 * view by id in a fixed order and either builds the holder or throws, naming the first id it could
 * not find. Several fields are filled from ids whose names differ from the field, so go by the id
 * pairs in bind, not the field names, when changing the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.newcart.NewCartDropdownView;
import com.dorrenia.wish.dialog.payments.IconedBannerView;

public final class CartSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionCta;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final IconedBannerView bottomInfoBanner;

  @NonNull
  public final NewCartDropdownView cartDropdownView;

  @NonNull
  public final TextView cartSubtotalText;

  @NonNull
  public final TextView cartSubtotalValue;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView notesText;

  /**
   * Filled from cart_summary_binding_price_text.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  /**
   * Filled from the view with id divider, not from an id named after the field.
   */
  @NonNull
  public final View topborder;

  /**
   * A ConstraintLayout Barrier helper. It is bound like any other child and must exist in the
   * layout.
   */
  @NonNull
  public final Barrier topdrawer;

  @NonNull
  public final TextView totalCostText;

  @NonNull
  public final TextView totalCostValue;

  @NonNull
  public final TextView txtOldPrice;

  private CartSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionCta,
      @NonNull TextView actionText, @NonNull Barrier bottomBarrier,
      @NonNull IconedBannerView bottomInfoBanner, @NonNull NewCartDropdownView cartDropdownView,
      @NonNull TextView cartSubtotalText, @NonNull TextView cartSubtotalValue,
      @NonNull TextView discountText, @NonNull LinearLayout footerLayout,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull TextView notesText,
      @NonNull TextView priceText, @NonNull TextView quantityText, @NonNull View topborder,
      @NonNull Barrier topdrawer, @NonNull TextView totalCostText,
      @NonNull TextView totalCostValue, @NonNull TextView txtOldPrice) {
    this.rootView = rootView;
    this.actionCta = actionCta;
    this.actionText = actionText;
    this.bottomBarrier = bottomBarrier;
    this.bottomInfoBanner = bottomInfoBanner;
    this.cartDropdownView = cartDropdownView;
    this.cartSubtotalText = cartSubtotalText;
    this.cartSubtotalValue = cartSubtotalValue;
    this.discountText = discountText;
    this.footerLayout = footerLayout;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.notesText = notesText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.topborder = topborder;
    this.topdrawer = topdrawer;
    this.totalCostText = totalCostText;
    this.totalCostValue = totalCostValue;
    this.txtOldPrice = txtOldPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false leaves attaching
    // to the addView below. attachToParent true with a null parent throws NullPointerException
    // there. Unlike two of the other bindings, no parentless overload exists.
    View root = inflater.inflate(R.layout.layout_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartSummaryBinding bind(@NonNull View rootView) {
    // Id of the first required child view that could not be found.
    int id;
    // The lookup order below decides which id is reported, not the field or constructor order. For
    // example, if both icon_left and txt_old_price are missing, icon_left is checked seventh and
    // txt_old_price last, so the message names icon_left.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself. A root that is not
      // a ViewGroup makes this first lookup fail, and action_cta gets reported.
      TextView actionCta = ViewBindings.findChildViewById(rootView, R.id.action_cta);
      if (actionCta == null) {
        id = R.id.action_cta;
        break missingId;
      }

      // The cast to IconedBannerView happens on assignment. A view of another type with this id
      // therefore throws ClassCastException rather than being reported as missing.
      IconedBannerView bottomInfoBanner = ViewBindings.findChildViewById(rootView, R.id.bottom_info_banner);
      if (bottomInfoBanner == null) {
        id = R.id.bottom_info_banner;
        break missingId;
      }

      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, R.id.bottom_barrier);
      if (bottomBarrier == null) {
        id = R.id.bottom_barrier;
        break missingId;
      }

      // The generic lookup is assigned to a plain View, so any view type with this id is accepted.
      View topborder = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (topborder == null) {
        id = R.id.divider;
        break missingId;
      }

      TextView actionText = ViewBindings.findChildViewById(rootView, R.id.action_text);
      if (actionText == null) {
        id = R.id.action_text;
        break missingId;
      }

      TextView cartSubtotalText = ViewBindings.findChildViewById(rootView, R.id.cart_subtotal_text);
      if (cartSubtotalText == null) {
        id = R.id.cart_subtotal_text;
        break missingId;
      }

      ImageView iconLeft = ViewBindings.findChildViewById(rootView, R.id.icon_left);
      if (iconLeft == null) {
        id = R.id.icon_left;
        break missingId;
      }

      ImageView iconRight = ViewBindings.findChildViewById(rootView, R.id.icon_right);
      if (iconRight == null) {
        id = R.id.icon_right;
        break missingId;
      }

      TextView cartSubtotalValue = ViewBindings.findChildViewById(rootView, R.id.cart_subtotal_value);
      if (cartSubtotalValue == null) {
        id = R.id.cart_subtotal_value;
        break missingId;
      }

      TextView discountText = ViewBindings.findChildViewById(rootView, R.id.discount_text);
      if (discountText == null) {
        id = R.id.discount_text;
        break missingId;
      }

      Barrier topdrawer = ViewBindings.findChildViewById(rootView, R.id.topdrawer);
      if (topdrawer == null) {
        id = R.id.topdrawer;
        break missingId;
      }

      NewCartDropdownView cartDropdownView = ViewBindings.findChildViewById(rootView, R.id.cart_dropdown_view);
      if (cartDropdownView == null) {
        id = R.id.cart_dropdown_view;
        break missingId;
      }

      TextView notesText = ViewBindings.findChildViewById(rootView, R.id.notes_text);
      if (notesText == null) {
        id = R.id.notes_text;
        break missingId;
      }

      TextView priceText = ViewBindings.findChildViewById(rootView, R.id.cart_summary_binding_price_text);
      if (priceText == null) {
        id = R.id.cart_summary_binding_price_text;
        break missingId;
      }

      TextView quantityText = ViewBindings.findChildViewById(rootView, R.id.quantity_text);
      if (quantityText == null) {
        id = R.id.quantity_text;
        break missingId;
      }

      TextView totalCostText = ViewBindings.findChildViewById(rootView, R.id.total_cost_text);
      if (totalCostText == null) {
        id = R.id.total_cost_text;
        break missingId;
      }

      TextView totalCostValue = ViewBindings.findChildViewById(rootView, R.id.total_cost_value);
      if (totalCostValue == null) {
        id = R.id.total_cost_value;
        break missingId;
      }

      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout);
      if (footerLayout == null) {
        id = R.id.footer_layout;
        break missingId;
      }

      TextView txtOldPrice = ViewBindings.findChildViewById(rootView, R.id.txt_old_price);
      if (txtOldPrice == null) {
        id = R.id.txt_old_price;
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new CartSummaryBinding((ConstraintLayout) rootView, actionCta, actionText,
          bottomBarrier, bottomInfoBanner, cartDropdownView, cartSubtotalText,
          cartSubtotalValue, discountText, footerLayout, iconLeft, iconRight, notesText, priceText,
          quantityText, topborder, topdrawer, totalCostText, totalCostValue, txtOldPrice);
    }
    // id is always assigned by this point, since the block is left early only through a break that
    // sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved name, for example one ending in id/notes_text when
    // notes_text is the first view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
