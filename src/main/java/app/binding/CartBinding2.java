/*
 * Binds the cart2 layout to typed fields for its cart widgets, with the views inflated into a
 * parent the caller supplies. inflate attaches the layout's views to that parent and passes the
 * parent to bind as the root. bind looks up each of the eight views by id in a fixed order. It
 * returns a populated binding only when every lookup succeeds; otherwise it throws an exception
 * naming the first id that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.cart.items.CartAbandonOfferView;
import com.dorrenia.wish.activity.cart.items.CartCheckoutView;
import com.dorrenia.wish.activity.cart.pickup.CartItemsPickupWarningView;
import com.dorrenia.wish.ui.text.LeftRightText;

public final class CartBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CartAbandonOfferView cartAbandonOfferBanner;

  @NonNull
  public final CartCheckoutView checkoutView;

  @NonNull
  public final CartItemsPickupWarningView pickupWarningView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final View divider;

  @NonNull
  public final LeftRightText totalText;

  /**
   * Filled from R.id.recycler_view and typed as a ListView, so the view under that id must be a
   * ListView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout footerLayout;

  private CartBinding2(@NonNull View rootView, @NonNull CartAbandonOfferView abandonOfferView,
      @NonNull CartCheckoutView checkoutView,
      @NonNull CartItemsPickupWarningView pickupWarningView, @NonNull TextView summaryText,
      @NonNull View divider, @NonNull LeftRightText totalText, @NonNull ListView itemList,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.cartAbandonOfferBanner = abandonOfferView;
    this.checkoutView = checkoutView;
    this.pickupWarningView = pickupWarningView;
    this.summaryText = summaryText;
    this.divider = divider;
    this.totalText = totalText;
    this.list = itemList;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so the check is made by hand before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the layout's views become children of parent, which is why bind
    // receives parent rather than the inflater's result.
    inflater.inflate(R.layout.cart2, parent);
    return bind(parent);
  }

  @NonNull
  public static CartBinding2 bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; the return at
    // the block's end is the only normal way out of bind.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one's id
      // reaches the message.
      id = R.id.cart_abandon_offer_view;
      CartAbandonOfferView abandonOfferView = ViewBindings.findChildViewById(rootView, id);
      if (abandonOfferView == null) {
        break missingId;
      }

      id = R.id.cart_binding2_id;
      CartCheckoutView checkoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutView == null) {
        break missingId;
      }

      id = R.id.cart_binding2_id_2;
      CartItemsPickupWarningView pickupWarningView = ViewBindings.findChildViewById(rootView, id);
      if (pickupWarningView == null) {
        break missingId;
      }

      id = R.id.cart_binding2_id_3;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.cart_binding2_id_4;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cart_binding2_id_5;
      LeftRightText totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.cart_binding2_id_6;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new CartBinding2(rootView, abandonOfferView, checkoutView, pickupWarningView,
          summaryText, divider, totalText, itemList, footerLayout);
    }
    // Reached only by a break, with id still holding the failed lookup; getResourceName gives a
    // package:type/entry string, so a missing checkout view yields a name ending in
    // id/cart_binding2_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
