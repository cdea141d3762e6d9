/*
 * Holds typed references to the seven required child views of the cart checkout layout, resolved
 * once by id so callers skip repeated lookups. inflate adds the layout's views straight into a
 * caller-supplied parent and then binds against that parent, so the binding's root is the parent
 * itself rather than a new view. bind checks each id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.items.CartCheckoutView;
import com.dorrenia.wish.activity.cart.newcart.features.cartbottom.OrderTotalView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class CartCheckoutBinding implements ViewBinding {
  /**
   * The view bind was given; after inflate this is the caller's parent ViewGroup, since the
   * two-argument inflate attaches the layout's views to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CartCheckoutView cartCheckout;

  @NonNull
  public final View divider;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final OrderTotalView orderTotal;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private CartCheckoutBinding(@NonNull View rootView, @NonNull CartCheckoutView cartCheckout,
      @NonNull View divider, @NonNull ThemedTextView titleText, @NonNull OrderTotalView orderTotal,
      @NonNull TextView subtotalText, @NonNull TextView totalText,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.cartCheckout = cartCheckout;
    this.divider = divider;
    this.titleText = titleText;
    this.orderTotal = orderTotal;
    this.subtotalText = subtotalText;
    this.totalText = totalText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is both container and binding root here, so getRoot returns the same object the caller
   * passed in.
   */
  @NonNull
  public static CartCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with the name parent, because the @NonNull annotation alone
    // does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cart_checkout, parent);
    return bind(parent);
  }

  @NonNull
  public static CartCheckoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Example: if cart_checkout and divider are found but checkout_title_text is not, id holds
    // R.id.checkout_title_text when the block is left and the error names that id; the later ids
    // are never looked up.
    missingId: {
      id = R.id.cart_checkout;
      CartCheckoutView cartCheckout = ViewBindings.findChildViewById(rootView, id);
      if (cartCheckout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.checkout_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.order_total;
      OrderTotalView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.subtotal_text;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; several parameters share the type View or
      // TextView, so the argument order must match the constructor exactly, since a swap would
      // still compile.
      return new CartCheckoutBinding(rootView, cartCheckout, divider, titleText, orderTotal,
          subtotalText, totalText, contentLayout);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message, and runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
