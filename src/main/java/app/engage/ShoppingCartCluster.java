package app.engage;

import androidx.annotation.NonNull;

import checks.Checks;

import com.google.android.engage.service.ClusterList;
import com.google.android.engage.service.j_2;
import com.google.android.engage.shopping.datamodel.ShoppingCart;

/**
 * Always holds exactly one cart, which is non-null once construction succeeds.
 */
public class ShoppingCartCluster {
    private final ShoppingCart cart;

    public static class ShoppingCartClusterBuilder {
        private ShoppingCart cart;

        static ShoppingCart getCart(ShoppingCartClusterBuilder shoppingCartClusterBuilder) {
            return shoppingCartClusterBuilder.cart;
        }

        @NonNull
        public ShoppingCartCluster build() {

            // Fails the constructor's cart check if setCart was never called. The second argument
            // is always null.
            return new ShoppingCartCluster(this, null);
        }

        @NonNull
        public ShoppingCartClusterBuilder setCart(@NonNull ShoppingCart shoppingCart) {
            this.cart = shoppingCart;

            return this;
        }
    }

    /**
     * Each call starts a new j_2 builder, adds only this cart, and returns its b() result.
     */
    final ClusterList buildClusterList() {
        j_2 builder = new j_2();
        builder.a(this.cart);

        return builder.b();
    }

    ShoppingCartCluster(ShoppingCartClusterBuilder shoppingCartClusterBuilder, EngageUtils engageUtils) {
        // Rejects a builder whose cart is null before the field is assigned.
        Checks.checkArgument(ShoppingCartClusterBuilder.getCart(shoppingCartClusterBuilder) != null, "Shopping cart cannot be empty.");
        this.cart = ShoppingCartClusterBuilder.getCart(shoppingCartClusterBuilder);
    }
}
