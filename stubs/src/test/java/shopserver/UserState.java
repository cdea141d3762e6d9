/*
 * The shop's server stand-in, user-state area (part of ShopServer, which asks it first). The signed-in user is the
 * one whose "login" (with the right password) or "signup" came last. Endpoints:
 * - user/get-state: the signed-in user's state as AppContext reads it: the Menu tab's rows ("menu_items", menu
 *   keys: the profile header, the user's own pages, rewards and promotions, more ways to shop, help and legal
 *   pages) and the cart's item count ("cart_item_count", from the cart that ShopServer keeps), with the
 *   notification, rewards and badge counts at 0; with nobody signed in, error code 1 with a message.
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
    private String signedIn;

    UserState(ShopServer server) {
        this.server = server;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "login":
                JSONObject user = user("email", params.get("email"));
                if (user != null && user.getString("password").equals(params.get("password"))) {
                    signedIn = user.getString("id");
                }
                return null;
            case "signup":
                String email = params.getOrDefault("email", "");
                if (!email.isEmpty() && !params.getOrDefault("password", "").isEmpty() && user("email", email) == null) {
                    signedIn = String.format("u%02d", server.catalog.getJSONArray("users").length() + 1);
                }
                return null;
            case "user/get-state":
                if (signedIn == null) return ShopServer.failure("Nobody is signed in");
                int cartCount = 0;
                synchronized (server) {
                    for (int quantity : server.cart.values()) cartCount += quantity;
                }
                return ShopServer.answer(new JSONObject()
                        .put("menu_items", new JSONArray(MENU_ITEMS))
                        .put("cart_item_count", cartCount)
                        .put("notification_count", 0)
                        .put("rewards_count", 0)
                        .put("rewards_badge_count", 0));
            default:
                return null;
        }
    }

    /** The catalog user whose key has this value, or null. */
    private JSONObject user(String key, String value) throws JSONException {
        JSONArray users = server.catalog.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString(key).equalsIgnoreCase(String.valueOf(value))) return users.getJSONObject(i);
        }
        return null;
    }
}
