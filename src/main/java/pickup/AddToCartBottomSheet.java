/*
 * Bottom sheet that hosts an AddToCartView and relays its result to the caller's
 * AddToCartCallback. create stores the caller's callback, then gives the view a wrapping callback.
 * A submit is forwarded and closes the sheet, and a cancel from the view goes through this sheet's
 * cancel, which notifies the caller before closing. Back presses are first offered to the view so
 * it can step back inside itself.
 */
package pickup;

import app.cart.modal.AddToCartView;
import app.cart.modal.FeedSource;
import analytics.events.ScreenId;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.AddToCartHelper;
import com.dorrenia.wish.api.model.WishProduct;

public class AddToCartBottomSheet extends TrackedBottomSheet {
    private AddToCartView addToCartView;
    private AddToCartHelper.AddToCartCallback listener;

    private AddToCartBottomSheet(@NonNull Context context, FeedSource feedSource) {
        super(context, ScreenId.ADD_TO_CART);
        addToCartView = new AddToCartView(context);
        setContentView(addToCartView);
        // Recommendation feeds get a half-height peek; every other feed source gets three
        // quarters.
        if (feedSource == FeedSource.RECOMMENDATION_ADD_TO_CART) {
            super.setPeekHeight(BottomSheetUtils.getBehavior(this), R.dimen.content_height_half);
        } else {
            super.setPeekHeight(BottomSheetUtils.getBehavior(this), R.dimen.content_height_three_fourth);
        }
    }

    @NonNull
    public static AddToCartBottomSheet create(@NonNull Context context,
                                              @NonNull WishProduct product,
                                              @NonNull FeedSource feedSource,
                                              @NonNull AddToCartHelper.AddToCartCallback callback) {
        AddToCartBottomSheet sheet = new AddToCartBottomSheet(context, feedSource);
        // Set before setup, so the wrapper below always forwards to the caller's callback.
        sheet.listener = callback;
        sheet.addToCartView.setup(product, feedSource, new AddToCartHelper.AddToCartCallback() {
            @Override
            public void submit(@NonNull String colorChoice, @NonNull String shippingOptionId, int quantityChoice, String shipWarehouseId) {
                sheet.listener.submit(colorChoice, shippingOptionId, quantityChoice, shipWarehouseId);
                sheet.dismiss();
            }

            @Override
            public String getLogSource() {
                return sheet.listener.getLogSource();
            }

            @Override
            public void onCancel() {
                // Routes through the overridden cancel, so the caller's onCancel runs once and the
                // dialog then closes.
                sheet.cancel();
            }
        });

        return sheet;
    }

    @Override
    public void cancel() {
        if (listener != null) {
            listener.onCancel();
        }

        super.cancel();
    }

    @Override
    public void onBackPressed() {
        // When goBack returns true, the view has handled the press itself; only false lets the
        // dialog's default back handling run.
        if (addToCartView != null && !addToCartView.goBack()) {
            super.onBackPressed();
        }
    }
}
