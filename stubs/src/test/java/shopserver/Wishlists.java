/*
 * The wishlists area of the shop's server stand-in (ShopServer): the signed-in user's wishlists and the products
 * whose pages the user opened, kept while the server runs. The user is the one who last signed in.
 * - user/wishlist/add-product: adds "product_ids[]" to the wishlist "wishlist_id", or to a new one named "name",
 *   or (to_default_wishlist) to the user's first wishlist, made as "My wishlist" if there is none; answers the
 *   wishlist's "name". user/wishlist/create: a new, empty wishlist named "name" ("private" or not).
 * - user/get-wishlists: the wishlists of "user_id" (another user's public ones only), paged by offset and count
 *   ("wishlists", "next_offset", "no_more_items"), each with its product count ("size") and owner ("user_id", and
 *   "user" as profile/get answers her). user/get-followed-wishlists: the same page of the wishlists that "user_id"
 *   follows; user/wishlist/follow-wishlist (another user's public one, or the user's) and unfollow-wishlist: the
 *   signed-in user follows "wishlist_id", or no longer.
 * - user/wishlist/get-products: the products of "wishlist_id", the user's or another user's public one, newest first
 *   ("products", each with the tile that the page shows, "product_tile_v2"), with the wishlist itself ("wishlist").
 * - user/wishlist/remove-product, user/wishlist/rename, user/wishlist/set-private, user/wishlist/set-public,
 *   user/wishlist/delete: change the wishlist "wishlist_id"; user/profile/hide/contest takes the product "cid"
 *   out of all the user's wishlists; user/wishlist/name-suggestion: names not yet used ("suggestions").
 * - get-product-detail-page is noted (and answered by ShopServer): feed/get-universal-feed with the feed_id
 *   "recently_viewed__tab" answers the products whose pages the user opened, newest first, as product tiles that
 *   carry the wishlist heart ("product_tile_v2", "should_show_a2w_button", "is_wishlisted"); the home sections'
 *   product tiles (get-universal-homepage, ShopServer) carry it too (withHearts).
 * A wishlist that is not the user's (for get-products, another user's private one), or a name that is empty, answers
 * error code 1 with a message.
 */
package shopserver;

import static shopserver.ShopServer.answer;
import static shopserver.ShopServer.failure;
import static shopserver.ShopServer.module;
import static shopserver.ShopServer.tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Wishlists implements ShopServer.Area {
    private static final String[] NAMES = {"My wishlist", "Gifts", "Someday", "For home"};

    private final ShopServer server;
    private final Profiles profiles;
    /** Every user's wishlists by id, in the order made: id, name, user_id, private. */
    private final Map<String, JSONObject> wishlists = new LinkedHashMap<>();
    /** The product ids of each wishlist, newest first. */
    private final Map<String, List<String>> products = new HashMap<>();
    /** The product ids whose pages each user opened, newest first. */
    private final Map<String, List<String>> viewed = new HashMap<>();
    /** The wishlist ids that each user follows. */
    private final Map<String, Set<String>> followed = new HashMap<>();
    private int made;

    Wishlists(ShopServer server, Profiles profiles) {
        this.server = server;
        this.profiles = profiles;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "get-product-detail-page":
                String id = params.get("id");
                if (user() != null && server.product(id + "-1") != null) {
                    List<String> seen = viewed.computeIfAbsent(user(), u -> new ArrayList<>());
                    seen.remove(id);
                    seen.add(0, id);
                }
                return null;
            case "feed/get-universal-feed":
                if (!"recently_viewed__tab".equals(params.get("feed_id"))) return null;
                return answer(page(params, "items", viewed.getOrDefault(user(), new ArrayList<>()), true));
            case "user/wishlist/add-product":
                return add(params);
            case "user/wishlist/create":
                if (user() == null) return failure("Sign in to make a wishlist");
                if (blank(params.get("name"))) return failure("Enter a name for the wishlist");
                return answer(new JSONObject().put("wishlist", make(params.get("name"), "true".equals(params.get("private")))));
            case "user/get-wishlists":
                return answer(list(params, wishlist -> wishlist.optString("user_id").equals(params.get("user_id"))));
            case "user/get-followed-wishlists":
                Set<String> follows = followed.getOrDefault(params.get("user_id"), new LinkedHashSet<>());
                return answer(list(params, wishlist -> follows.contains(wishlist.optString("id"))));
            case "user/wishlist/follow-wishlist":
                if (user() == null || shared(params.get("wishlist_id")) == null) return failure("This wishlist can't be followed");
                followed.computeIfAbsent(user(), u -> new LinkedHashSet<>()).add(params.get("wishlist_id"));
                return answer(new JSONObject());
            case "user/wishlist/unfollow-wishlist":
                followed.getOrDefault(user(), new LinkedHashSet<>()).remove(params.get("wishlist_id"));
                return answer(new JSONObject());
            case "user/wishlist/name-suggestion":
                JSONArray names = new JSONArray();
                for (String name : NAMES) if (named(name) == null) names.put(name);
                return answer(new JSONObject().put("suggestions", names));
            case "user/profile/hide/contest":
                for (JSONObject wishlist : wishlists.values()) {
                    if (wishlist.getString("user_id").equals(user())) products.get(wishlist.getString("id")).remove(params.get("cid"));
                }
                return answer(new JSONObject());
            default:
                return change(endpoint, params);
        }
    }

    /** The endpoints that change one of the user's wishlists ("wishlist_id"), or null where it is not one. */
    private MockResponse change(String endpoint, Map<String, String> params) throws JSONException {
        if (!endpoint.startsWith("user/wishlist/")) return null;
        JSONObject wishlist = endpoint.endsWith("/get-products") ? shared(params.get("wishlist_id")) : own(params.get("wishlist_id"));
        if (wishlist == null) return failure("This wishlist is not yours");
        String id = wishlist.getString("id");
        switch (endpoint.substring("user/wishlist/".length())) {
            case "get-products":
                return answer(page(params, "products", products.get(id), false).put("wishlist", shown(wishlist)));
            case "remove-product":
                products.get(id).remove(params.get("product_ids[]"));
                return answer(new JSONObject());
            case "rename":
                if (blank(params.get("name"))) return failure("Enter a name for the wishlist");
                wishlist.put("name", params.get("name"));
                return answer(new JSONObject());
            case "set-private":
            case "set-public":
                wishlist.put("private", endpoint.endsWith("set-private"));
                return answer(new JSONObject());
            case "delete":
                wishlists.remove(id);
                products.remove(id);
                return answer(new JSONObject());
            default:
                return null;
        }
    }

    private MockResponse add(Map<String, String> params) throws JSONException {
        String productId = params.get("product_ids[]");
        if (user() == null || server.product(productId + "-1") == null) return failure("This product can't be saved");
        JSONObject wishlist;
        if (!blank(params.get("wishlist_id"))) {
            wishlist = own(params.get("wishlist_id"));
            if (wishlist == null) return failure("This wishlist is not yours");
        } else if (!blank(params.get("name"))) {
            wishlist = named(params.get("name"));
            if (wishlist == null) wishlist = make(params.get("name"), false);
        } else {
            wishlist = first();
            if (wishlist == null) wishlist = make(NAMES[0], false);
        }
        List<String> saved = products.get(wishlist.getString("id"));
        saved.remove(productId);
        saved.add(0, productId);
        return answer(new JSONObject().put("name", wishlist.getString("name")).put("wishlist_id", wishlist.getString("id")));
    }

    /** One page of the listed wishlists that the user may see, from "offset", at most "count" of them, with owners. */
    private JSONObject list(Map<String, String> params, Predicate<JSONObject> listed) throws JSONException {
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "10"));
        JSONArray page = new JSONArray();
        int matched = 0;
        for (JSONObject wishlist : wishlists.values()) {
            if (!listed.test(wishlist) || shared(wishlist.getString("id")) == null) continue;
            if (matched++ >= offset && page.length() < count) page.put(shown(wishlist).put("user", profiles.profile(wishlist.getString("user_id"))));
        }
        return new JSONObject().put("wishlists", page).put("next_offset", offset + page.length())
                .put("no_more_items", offset + page.length() >= matched);
    }

    /**
     * One page, from "offset", at most "count", of these products under key: as a feed's modules, the tiles that
     * carry the heart (product_tile_v2, "should_show_a2w_button"), else plain product tiles.
     */
    private JSONObject page(Map<String, String> params, String key, List<String> ids, boolean modules) throws JSONException {
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "30"));
        JSONArray tiles = new JSONArray();
        for (int i = offset; i < ids.size() && tiles.length() < count; i++) {
            JSONObject product = server.product(ids.get(i) + "-1");
            tiles.put(modules ? module("product_tile_v2", heartTile(product)) : tile(product).put("product_tile_v2", heartTile(product)));
        }
        return new JSONObject().put(key, tiles).put("next_offset", offset + tiles.length())
                .put("no_more_items", offset + tiles.length() >= ids.size());
    }

    /** A home section's page (ShopServer): each product tile carries the heart too ("product_tile_v2"). */
    synchronized JSONObject withHearts(JSONObject page) throws JSONException {
        JSONArray modules = page.getJSONArray("modules");
        for (int i = 0; i < modules.length(); i++) {
            JSONObject tile = modules.getJSONObject(i).getJSONObject("data");
            tile.put("product_tile_v2", heartTile(server.product(tile.getString("id") + "-1")));
        }
        return page;
    }

    private JSONObject heartTile(JSONObject product) throws JSONException {
        return new JSONObject().put("product_id", product.getString("id"))
                .put("product_name_spec", new JSONObject().put("text", product.getString("name")))
                .put("primary_text_spec", new JSONObject().put("text", String.format(Locale.ROOT, "$%.2f", product.getDouble("price"))))
                .put("product_image_url", "").put("card_fill_color", "#FFFFFF").put("card_outline_color", "#DDDDDD")
                .put("should_show_a2w_button", true).put("is_wishlisted", saved(product.getString("id")));
    }

    /** Whether one of the signed-in user's wishlists holds the product (the product page's filled heart). */
    synchronized boolean saved(String productId) throws JSONException {
        for (JSONObject wishlist : wishlists.values()) {
            if (wishlist.getString("user_id").equals(user()) && products.get(wishlist.getString("id")).contains(productId)) return true;
        }
        return false;
    }

    /** The signed-in user's id, or null. */
    private String user() {
        return server.signedIn();
    }

    private JSONObject shown(JSONObject wishlist) throws JSONException {
        return new JSONObject(wishlist.toString()).put("size", products.get(wishlist.getString("id")).size());
    }

    private JSONObject make(String name, boolean isPrivate) throws JSONException {
        String id = "w" + (++made);
        JSONObject wishlist = new JSONObject().put("id", id).put("name", name).put("user_id", user()).put("private", isPrivate);
        wishlists.put(id, wishlist);
        products.put(id, new ArrayList<>());
        return wishlist;
    }

    /** The user's wishlist with this id, or null. */
    private JSONObject own(String id) throws JSONException {
        JSONObject wishlist = id == null ? null : wishlists.get(id);
        return wishlist != null && wishlist.getString("user_id").equals(user()) ? wishlist : null;
    }

    /** The user's wishlist with this id, or another user's public one, or null. */
    private JSONObject shared(String id) throws JSONException {
        JSONObject wishlist = id == null ? null : wishlists.get(id);
        return wishlist != null && !wishlist.getBoolean("private") ? wishlist : own(id);
    }

    private JSONObject named(String name) throws JSONException {
        for (JSONObject wishlist : wishlists.values()) {
            if (wishlist.getString("user_id").equals(user()) && wishlist.getString("name").equalsIgnoreCase(name)) return wishlist;
        }
        return null;
    }

    private JSONObject first() throws JSONException {
        for (JSONObject wishlist : wishlists.values()) {
            if (wishlist.getString("user_id").equals(user())) return wishlist;
        }
        return null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
