package products;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.image.NetworkImageView;

/**
 * A product card of the clipboard coupon popup: the product's image on a square card of the given
 * height, with a small margin so the cards of a row stand apart.
 */
public class AddressVerificationResponse extends CardView {
    private final int backgroundPadding;

    public AddressVerificationResponse(@NonNull Context context, @NonNull WishProduct product, int height) {
        super(context);
        backgroundPadding = Math.round(4 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
        params.setMargins(backgroundPadding, backgroundPadding, backgroundPadding, backgroundPadding);
        setLayoutParams(params);
        setRadius(backgroundPadding);

        NetworkImageView image = new NetworkImageView(context);
        image.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setImage(product.getImage());
        addView(image);
    }

    /** The space below the card's image, which the popup's background stops short of. */
    public int getBackgroundPadding() {
        return backgroundPadding;
    }
}
