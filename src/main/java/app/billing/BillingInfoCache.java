package app.billing;

import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishCachedBillingInfo;

/**
 * Process-wide holder of the card billing info saved last, so that placing the order can reuse its
 * tokens; cleared when a checkout is reset.
 */
public final class BillingInfoCache {
    private static final BillingInfoCache INSTANCE = new BillingInfoCache();

    @Nullable
    private WishCachedBillingInfo cachedBillingInfo;

    private BillingInfoCache() {
    }

    public static BillingInfoCache getInstance() {
        return INSTANCE;
    }

    @Nullable
    public WishCachedBillingInfo getCachedBillingInfo() {
        return cachedBillingInfo;
    }

    public void setCachedBillingInfo(@Nullable WishCachedBillingInfo cachedBillingInfo) {
        this.cachedBillingInfo = cachedBillingInfo;
    }
}
