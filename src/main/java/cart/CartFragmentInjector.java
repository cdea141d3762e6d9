package cart;

import com.dorrenia.wish.activity.cart.alnoro.AlnoRoFragment;

/**
 * The cart's Hilt fragment injector: the live cart (AlnoRo) fragment's generated component is
 * cast to this type, and inject runs once, on the fragment's first attach.
 */
public interface CartFragmentInjector {
    void inject(AlnoRoFragment fragment);
}
