/*
 * The shop's server stand-in, user-state area (part of ShopServer, which asks it first). Endpoints:
 * - user/get-state: the signed-in user's state as AppContext reads it: the Menu tab's rows ("menu_items", menu
 *   keys: the profile header, the user's own pages, rewards and promotions, more ways to shop, help and legal
 *   pages; none for a temporary user, whom no catalog user is, so that the app shows its guest's rows) and the cart's
 *   item count ("cart_item_count", from the cart that ShopServer keeps), with the
 *   notification, rewards and badge counts at 0, and the user's age consent once given ("age_consent_info":
 *   value, timestamp; Profiles' profile/update keeps it); with nobody signed in, error code 1 with a message.
 * (profile/get: Profiles.java.)
 */
package shopserver;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserState implements ShopServer.Area {
    /** A registered user's Menu rows, in order. */
    private static final String[] MENU_ITEMS = {"MenuKeyProfile", "MenuKeyOrderHistory", "MenuKeyWishlist",
            "MenuKeyRecentlyViewed", "MenuKeyNotifications", "MenuKeyHeaderRewardsPromotions", "MenuKeyRewards",
            "MenuKeyDailyLoginBonus", "MenuKeyPromoCode", "MenuKeyReferralProgram", "MenuKeyCommerceCash",
            "MenuKeyHeaderMoreWaysToShop", "MenuKeyBrand", "MenuKeyWelreRa", "MenuKeyPickup", "MenuKeyHeaderHelp",
            "MenuKeyCustomerSupport", "MenuKeyFAQ", "MenuKeySettings", "MenuKeyHeaderLegalTerms",
            "MenuKeyTermsOfUse", "MenuKeyPrivacyPolicy", "MenuKeyPolicyCenter"};

    private final ShopServer server;

    UserState(ShopServer server) {
        this.server = server;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        String signedIn = server.signedIn();
        switch (endpoint) {
            case "user/get-state":
                if (signedIn == null) return ShopServer.failure("Nobody is signed in");
                int cartCount = 0;
                synchronized (server) {
                    for (int quantity : server.cart.values()) cartCount += quantity;
                }
                JSONObject user = server.user("id", signedIn);
                JSONObject consent = user == null || !user.has("age_consent") ? null : new JSONObject()
                        .put("value", user.getBoolean("age_consent")).put("timestamp", user.getLong("age_consent_time"));
                return ShopServer.answer(new JSONObject()
                        .put("age_consent_info", consent)
                        .put("menu_items", new JSONArray(user == null ? new String[0] : MENU_ITEMS))
                        .put("cart_item_count", cartCount)
                        .put("notification_count", 0)
                        .put("rewards_count", 0)
                        .put("rewards_badge_count", 0));
            default:
                return null;
        }
    }
}
