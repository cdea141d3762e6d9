package config;

import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrenia.wish.api.model.WishCommerceCashUserInfo;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.persistence.PersistentDataCache;
import app.startup.EventBus;
import bralelio.BraleLioMenuSpec;
import brivatix.AgeConsentInfo;
import crashreporting.CrashReporter;

/**
 * The signed-in user's state as the app last fetched it: the cart and notification counts (observed
 * by the bottom navigation and the cart screen), the drawer menu's keys, badges and reward entries,
 * and the age consent. Refreshed from the server, kept on disk between launches.
 */
public class AppContext extends PersistentDataCache {
    private static final String TAG = "AppContext";
    private static final AppContext INSTANCE = new AppContext();

    private final MutableLiveData<Integer> cartCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> notificationCount = new MutableLiveData<>(0);
    private int currentCartCount;
    private int currentNotificationCount;
    private int rewardsCount;
    private int count;
    private int rewardsBadgeCount;
    private int unseenBadgeCount;
    private boolean unseenRewardAvailable;
    private boolean referralBonusAvailable;
    private List<String> menuItems = new ArrayList<>();
    @Nullable private AgeConsentInfo ageConsentInfo;
    @Nullable private BraleLioMenuSpec braleLioSpec;
    @Nullable private WishCommerceCashUserInfo commerceCashUserInfo;
    private boolean dataInitialized;
    @Nullable private UserStateRequest request;

    @NonNull
    public static AppContext getInstance() {
        return INSTANCE;
    }

    @NonNull
    public LiveData<Integer> getCartCount() {
        return cartCount;
    }

    public int getCurrentCartCount() {
        return currentCartCount;
    }

    /** Sets the cart badge's count; observers get it on the main thread. */
    public void setCartCount(int count) {
        currentCartCount = count;
        publish(cartCount, count);
        scheduleSave();
    }

    @NonNull
    public LiveData<Integer> getNotificationCount() {
        return notificationCount;
    }

    public int getCurrentNotificationCount() {
        return currentNotificationCount;
    }

    public int getRewardsCount() {
        return rewardsCount;
    }

    /** The user state's "count"; the order history's refund page opens on a different tab while it is above 0. */
    public int getCount() {
        return count;
    }

    public int getRewardsBadgeCount() {
        return rewardsBadgeCount;
    }

    public int getUnseenBadgeCount() {
        return unseenBadgeCount;
    }

    public boolean isUnseenRewardAvailable() {
        return unseenRewardAvailable;
    }

    public boolean isReferralBonusAvailable() {
        return referralBonusAvailable;
    }

    /** The drawer's configured menu keys; the caller may edit the returned list. */
    @NonNull
    public List<String> getMenuItems() {
        return menuItems;
    }

    @Nullable
    public AgeConsentInfo getAgeConsentInfo() {
        return ageConsentInfo;
    }

    @Nullable
    public BraleLioMenuSpec getBraleLioSpec() {
        return braleLioSpec;
    }

    @Nullable
    public WishCommerceCashUserInfo getCommerceCashUserInfo() {
        return commerceCashUserInfo;
    }

    public boolean isDataInitialized() {
        return dataInitialized;
    }

    /** Marks the held state stale; the next refresh replaces it. */
    public void invalidate() {
        dataInitialized = false;
    }

    /** Records that the user consented to age-restricted content just now (the backend has it saved). */
    public void updateAgeVerification() {
        ageConsentInfo = new AgeConsentInfo(true, (int) (System.currentTimeMillis() / 1000));
        scheduleSave();
    }

    /** Fetches the user's state from the server and takes it in. */
    public void refresh() {
        if (request == null) {
            request = new UserStateRequest();
        }
        request.fetch();
    }

    /** Clears every value held, counts included. */
    public void clearAll() {
        clearInMemory();
    }

    @Override
    public void performSave() {
        scheduleSave();
    }

    @NonNull
    @Override
    protected SaveMode getSaveMode() {
        return SaveMode.MANUAL;
    }

    @Nullable
    @Override
    protected String getPrimaryFileName() {
        return null;
    }

    @Nullable
    @Override
    protected String getSecondaryFileName() {
        return TAG;
    }

    @Override
    protected boolean isLoadEnabled() {
        return true;
    }

    @Override
    protected void ensureInitialized() {
    }

    @Override
    protected void clearInMemory() {
        currentCartCount = 0;
        currentNotificationCount = 0;
        publish(cartCount, 0);
        publish(notificationCount, 0);
        rewardsCount = 0;
        count = 0;
        rewardsBadgeCount = 0;
        unseenBadgeCount = 0;
        unseenRewardAvailable = false;
        referralBonusAvailable = false;
        menuItems = new ArrayList<>();
        ageConsentInfo = null;
        braleLioSpec = null;
        commerceCashUserInfo = null;
        dataInitialized = false;
    }

    @Override
    protected boolean parseData(@NonNull JSONObject data, @NonNull Bundle context) {
        try {
            currentCartCount = data.optInt("cart_item_count");
            currentNotificationCount = data.optInt("notification_count");
            publish(cartCount, currentCartCount);
            publish(notificationCount, currentNotificationCount);
            rewardsCount = data.optInt("rewards_count");
            count = data.optInt("count");
            rewardsBadgeCount = data.optInt("rewards_badge_count");
            unseenBadgeCount = data.optInt("unseen_badge_count");
            unseenRewardAvailable = data.optBoolean("unseen_reward_available");
            referralBonusAvailable = data.optBoolean("referral_bonus_available");
            List<String> items = new ArrayList<>();
            JSONArray itemsJson = data.optJSONArray("menu_items");
            for (int i = 0; itemsJson != null && i < itemsJson.length(); i++) {
                items.add(itemsJson.getString(i));
            }
            menuItems = items;
            JSONObject consent = data.optJSONObject("age_consent_info");
            ageConsentInfo = consent == null ? null
                    : new AgeConsentInfo(consent.optBoolean("value"), consent.optInt("timestamp"));
            JSONObject spec = data.optJSONObject("engagement_reward_menu_spec");
            braleLioSpec = spec == null ? null : new BraleLioMenuSpec(
                    new WishTextViewSpec(spec.getJSONObject("title_spec")), spec.getString("deeplink"),
                    spec.has("background_color") ? spec.getString("background_color") : null,
                    spec.has("click_event") ? spec.getInt("click_event") : null, null, null);
            return true;
        } catch (Throwable e) {
            CrashReporter.INSTANCE.recordException(e);
            return false;
        }
    }

    /** The values the next launch starts from, under the keys parseData reads. */
    @Nullable
    @Override
    protected JSONObject getPendingData() {
        try {
            JSONObject data = new JSONObject()
                    .put("cart_item_count", currentCartCount)
                    .put("notification_count", currentNotificationCount)
                    .put("rewards_count", rewardsCount)
                    .put("count", count)
                    .put("rewards_badge_count", rewardsBadgeCount)
                    .put("unseen_badge_count", unseenBadgeCount)
                    .put("unseen_reward_available", unseenRewardAvailable)
                    .put("referral_bonus_available", referralBonusAvailable)
                    .put("menu_items", new JSONArray(menuItems));
            if (ageConsentInfo != null) {
                data.put("age_consent_info", new JSONObject().put("value", ageConsentInfo.getValue())
                        .put("timestamp", ageConsentInfo.getTimestamp()));
            }
            if (braleLioSpec != null) {
                data.put("engagement_reward_menu_spec", braleLioSpec.toJson());
            }
            return data;
        } catch (Throwable e) {
            CrashReporter.INSTANCE.recordException(e);
            return null;
        }
    }

    private static void publish(MutableLiveData<Integer> liveData, int value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    /** The user-state call; a newer refresh cancels a pending one. */
    private final class UserStateRequest extends SingleRequestManager {
        void fetch() {
            executeRequest(new ApiRequest("user/get-state"), new ApiServiceBase.ResponseCallback() {
                @Override
                public void onResponse(@NonNull ApiResponse response) {
                    // Taken in on the main thread, where the screens that listen read the state.
                    postToMainThread(() -> {
                        if (parseData(response.getData(), new Bundle())) {
                            dataInitialized = true;
                            scheduleSave();
                            EventBus.getInstance().notifyListeners(EventBus.BadgeEvent.DATA_CENTER_UPDATED,
                                    AppContext.class.toString(), null);
                        }
                    });
                }

                @Override
                public void onError(ApiResponse response, String message) {
                }
            });
        }
    }
}
