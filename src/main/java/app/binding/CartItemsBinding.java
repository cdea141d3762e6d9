/*
 * Holds typed references to the ten child views of the cart items layout, so callers reach them
 * through fields instead of repeated id lookups. inflate adds the layout's views directly under a
 * caller-supplied parent and then hands that parent to bind, so the parent itself becomes the
 * binding's root. bind fetches each child by id in a fixed sequence and builds the binding only
 * when all of them are present. The first absent view ends the search and raises a
 * NullPointerException carrying that view's resource name. Every field is final and set once in
 * the private constructor, so a binding never changes after it is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.activity.cart.items.CartItemsPromoCodeView;
import com.dorrenia.wish.activity.productdetails.PartnerOnsiteMessageView;
import com.dorrenia.wish.ui.view.CartHeaderTitle;
import com.dorrenia.wish.ui.view.InfoProgressView;

public final class CartItemsBinding implements ViewBinding {
  /**
   * Typed as plain View because, on the inflate path, it is whatever parent the caller passed
   * rather than a layout root of known class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final InfoProgressView progress;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final PartnerOnsiteMessageView partnerMessage;

  @NonNull
  public final CartHeaderTitle headerTitle;

  @NonNull
  public final CartItemsPromoCodeView promoCode;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final LinearLayout lineItemContainer;

  @NonNull
  public final ThemedTextView orderSummaryTitle;

  /**
   * Private, so instances only come from bind, which has already checked that none of these
   * arguments is null.
   */
  private CartItemsBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull InfoProgressView progress, @NonNull LinearLayout container,
      @NonNull TextView emptyText, @NonNull PartnerOnsiteMessageView partnerMessage,
      @NonNull CartHeaderTitle headerTitle, @NonNull CartItemsPromoCodeView promoCode,
      @NonNull ViewStub stub, @NonNull LinearLayout lineItemContainer, @NonNull ThemedTextView orderSummaryTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.progress = progress;
    this.container = container;
    this.emptyText = emptyText;
    this.partnerMessage = partnerMessage;
    this.headerTitle = headerTitle;
    this.promoCode = promoCode;
    this.stub = stub;
    this.lineItemContainer = lineItemContainer;
    this.orderSummaryTitle = orderSummaryTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is only a lint hint, so this check gives a null parent an explicit
    // NullPointerException that names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the next line
    // binds parent rather than a returned view.
    inflater.inflate(R.layout.cart_items, parent);
    return bind(parent);
  }

  /**
   * All views are required and checked in this order; only the first absent one is named.
   */
  @NonNull
  public static CartItemsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Reassigning id before each lookup means that, after any break, id still holds the one that
    // failed. For example, if headerTitle is absent, id is cart_items_binding_id_6 and the last
    // four lookups never run.
    missingId: {
      id = R.id.cart_items_binding_id;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cart_items_binding_id_2;
      InfoProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.cart_items_binding_id_3;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cart_items_binding_id_4;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.cart_items_binding_id_5;
      PartnerOnsiteMessageView partnerMessage = ViewBindings.findChildViewById(rootView, id);
      if (partnerMessage == null) {
        break missingId;
      }

      id = R.id.cart_items_binding_id_6;
      CartHeaderTitle headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.cart_items_binding_id_7;
      CartItemsPromoCodeView promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.cart_items_binding_id_8;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.line_item_container;
      LinearLayout lineItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineItemContainer == null) {
        break missingId;
      }

      id = R.id.order_summary_title;
      ThemedTextView orderSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryTitle == null) {
        break missingId;
      }

      return new CartItemsBinding(rootView, divider, progress, container, emptyText, partnerMessage,
          headerTitle, promoCode, stub, lineItemContainer, orderSummaryTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as an id from the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
