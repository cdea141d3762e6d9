/*
 * Binds the cart_layout children (an abandon-offer view, top and bottom views, a divider and a
 * RecyclerView) to typed fields. Here inflate merges the layout straight into the supplied parent
 * and then binds that parent, so the root is the caller's ViewGroup and no cast is applied to it.
 * bind finds each child in a fixed order and throws, naming the first ID that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.cart.items.CartAbandonOfferView;
import com.dorrenia.wish.activity.cart.newcart.features.cartbottom.CartBottomView;
import com.dorrenia.wish.activity.cart.newcart.features.carttop.CartTopView;

public final class CartBinding implements ViewBinding {
    /**
     * Held as a plain View, so bind accepts a root of any type without a cast.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final CartAbandonOfferView abandonOfferView;
    @NonNull
    public final CartBottomView bottomView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final CartTopView topView;
    @NonNull
    public final RecyclerView itemsList;

    /**
     * Only bind calls this, after all five lookups succeed; the argument order matches the lookup
     * order.
     */
    private CartBinding(@NonNull final View rootView, @NonNull final CartAbandonOfferView abandonOfferView, @NonNull final CartBottomView bottomView, @NonNull final View dividerView, @NonNull final CartTopView topView, @NonNull final RecyclerView itemsList) {
        this.rootView = rootView;
        this.abandonOfferView = abandonOfferView;
        this.bottomView = bottomView;
        this.dividerView = dividerView;
        this.topView = topView;
        this.itemsList = itemsList;
    }

    @NonNull
    public static CartBinding bind(@NonNull final View view) {
        // missingId is updated inside each lookup call, so at the throw it holds the first ID
        // whose lookup returned null. Example: with the offer and bottom views present but no
        // divider, the message names R.id.divider.
        int missingId = R.id.cart_abandon_offer_view;
        final CartAbandonOfferView cartAbandonOfferView = ViewBindings.findChildViewById(view, R.id.cart_abandon_offer_view);
        if (cartAbandonOfferView != null) {
            final CartBottomView cartBottomView = ViewBindings.findChildViewById(view, missingId = R.id.cart_bottom_view);
            if (cartBottomView != null) {
                final View dividerView = ViewBindings.findChildViewById(view, missingId = R.id.divider);
                if (dividerView != null) {
                    final CartTopView cartTopView = ViewBindings.findChildViewById(view, missingId = R.id.cart_top_view);
                    if (cartTopView != null) {
                        final RecyclerView recyclerView = ViewBindings.findChildViewById(view, missingId = R.id.recycler_view);
                        if (recyclerView != null) {
                            return new CartBinding(view, cartAbandonOfferView, cartBottomView, dividerView, cartTopView, recyclerView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static CartBinding inflate(@NonNull final LayoutInflater layoutInflater, @NonNull final ViewGroup viewGroup) {
        // The explicit check throws NullPointerException with the message "parent" before any
        // inflation happens.
        if (viewGroup != null) {
            // The two-argument inflate attaches the layout's views to viewGroup, so bind then
            // receives the parent itself, and the parent becomes the binding's root.
            layoutInflater.inflate(R.layout.cart_layout, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
