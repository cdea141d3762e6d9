package payments;

import com.dorrenia.wish.dialog.unlockPromo.UnlockPurchaseIncentivePromoDialog;

/**
 * Hilt_UnlockPurchaseIncentivePromoDialog casts its generated component to this to inject.
 */
public interface BackgroundMapper {
    void inject(UnlockPurchaseIncentivePromoDialog dialog);
}
