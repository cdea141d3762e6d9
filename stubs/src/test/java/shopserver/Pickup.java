/*
 * The shop's server stand-in, pickup area (part of ShopServer, which asks it in turn). Stores are the catalog's
 * "stores" (id, store_name, lat, long, address, merchants); each store stocks its merchants' products. Endpoints:
 * - location/update-postal-code (postal_code): the signed-in user's location for pickup (kept per user); an empty
 *   login action.
 * - blue/get-wish-blue-location-provided: location_provided, true once a postal code was given.
 * - blue/tab/get-header: the pickup tab's title and spinner_text (the postal code given).
 * - blue/reminders: no pickup orders yet (title only).
 * - feed/get-universal-feed (feed_id pickup__tab): the products that the nearby stores stock (with no
 *   postal code given yet, every store's), as product tiles; next_offset past the page asked for.
 * - blue/store/get-nearby-stores: nearby_stores, the stores whose postal code starts with the same 3 digits as the
 *   user's, closest postal code first; each as parseWishBluePickupLocation reads it, "selected" for the user's store.
 * - blue/nearby-locations/get (lat, lng | my_lat, my_lng; radius in metres, else 50 km; cid, a product whose merchant the
 *   store stocks; error_if_empty): pickup_locations within the radius, nearest first; a failure when none is and the
 *   request asks so.
 * - blue/map-focus-location/get (lat, lng): where the pickup map opens: latitude and longitude, the position given,
 *   else the middle of the stores near the user's postal code (the one given, else the default address's), and the
 *   default address as shipping_info.
 * - blue/store/get (store_id): data.store, or a failure for an unknown store.
 * - blue/store/get-pickup-products-v2-universal (store_id, offset): the store's products as product tiles in "items".
 * - blue/update-user-preferred-fusion-store (preferred_store_id, shipping_option_id): the signed-in user's store,
 *   kept while the server runs (a guest's under ""); the store lists mark it "selected".
 * The cart (Carts) offers pickup (wish_blue) for an item that a store near the postal code given stocks: at the user's
 * store when it stocks the item; cart/update with wish_blue and a store_id that stocks the item makes it the user's store.
 */
package shopserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Pickup implements ShopServer.Area {
    private final ShopServer server;
    /** The postal code each user gave, by user id ("" for a guest). */
    private final Map<String, String> postalCodes = new HashMap<>();
    /** Each user's chosen store, by user id ("" for a guest). */
    private final Map<String, String> preferredStores = new HashMap<>();

    /** The pickup option's id (the cart's items and the pickup map). */
    static final String PICKUP = "wish_blue";
    /** The running server's pickup area (one server runs in a JVM), which the cart asks about its pickup option. */
    private static Pickup running;

    Pickup(ShopServer server) {
        this.server = server;
        running = this;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "location/update-postal-code":
                String given = params.getOrDefault("postal_code", "").trim();
                if (!given.matches("\\d{5}")) return ShopServer.failure("Enter a 5-digit postal code.");
                postalCodes.put(user(), given);
                return ShopServer.answer(new JSONObject());
            case "blue/get-wish-blue-location-provided":
                return ShopServer.answer(new JSONObject().put("location_provided", postalCode() != null));
            case "blue/tab/get-header":
                return ShopServer.answer(new JSONObject().put("title", "Pickup")
                        .put("spinner_text", postalCode() == null ? "Enter your postal code" : "Stores near " + postalCode()));
            case "blue/reminders":
                return ShopServer.answer(new JSONObject().put("title", "Your pickups"));
            case "blue/store/get-nearby-stores": {
                JSONArray list = new JSONArray();
                for (JSONObject store : nearby(postalCode())) list.put(location(store, null));
                return ShopServer.answer(new JSONObject().put("nearby_stores", list));
            }
            case "feed/get-universal-feed": {
                if (!"pickup__tab".equals(params.get("feed_id"))) return null;
                StringBuilder merchants = new StringBuilder();
                for (JSONObject store : postalCode() == null ? stores() : nearby(postalCode())) merchants.append(store.getJSONArray("merchants"));
                // next_offset: past the page asked for, found or not (the pickup tab shows its empty state once it moves on)
                return ShopServer.answer(server.tiles(params, "items",
                        product -> merchants.indexOf("\"" + product.getString("merchant") + "\"") >= 0)
                        .put("next_offset", Integer.parseInt(params.getOrDefault("offset", "0")) + Integer.parseInt(params.getOrDefault("count", "30"))));
            }
            case "blue/nearby-locations/get": {
                double lat = Double.parseDouble(params.getOrDefault("lat", params.getOrDefault("my_lat", "0")));
                double lng = Double.parseDouble(params.getOrDefault("lng", params.getOrDefault("my_lng", "0")));
                double radius = params.get("radius") == null ? 50 : Double.parseDouble(params.get("radius")) / 1000;
                JSONObject product = params.get("cid") == null ? null : server.product(params.get("cid") + "-1");
                List<JSONObject> near = new ArrayList<>();
                for (JSONObject store : stores()) {
                    if (km(store, lat, lng) <= radius && (product == null || stocks(store, product))) near.add(store);
                }
                if (near.isEmpty() && "true".equals(params.get("error_if_empty"))) {
                    return ShopServer.failure("There are no pickup stores near here.");
                }
                near.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
                JSONArray list = new JSONArray();
                for (JSONObject store : near) list.put(location(store, String.format(Locale.US, "%.1f km", km(store, lat, lng))));
                return ShopServer.answer(new JSONObject().put("pickup_locations", list).put("header_text", near.size() + " stores nearby"));
            }
            case "blue/map-focus-location/get": {
                JSONObject focus = new JSONObject();
                Object address = server.defaultAddress();
                if (address != JSONObject.NULL) focus.put("shipping_info", address);
                if (params.get("lat") != null && params.get("lng") != null) {
                    return ShopServer.answer(focus.put("latitude", Double.parseDouble(params.get("lat")))
                            .put("longitude", Double.parseDouble(params.get("lng"))));
                }
                String zip = postalCode() != null ? postalCode() : address == JSONObject.NULL ? null : ((JSONObject) address).optString("zipcode", null);
                List<JSONObject> near = nearby(zip);
                double lat = 0;
                double lng = 0;
                for (JSONObject store : near) {
                    lat += store.getDouble("lat") / near.size();
                    lng += store.getDouble("long") / near.size();
                }
                if (!near.isEmpty()) focus.put("latitude", lat).put("longitude", lng);
                return ShopServer.answer(focus);
            }
            case "blue/store/get": {
                JSONObject store = store(params.get("store_id"));
                if (store == null) return ShopServer.failure("This store is not available.");
                return ShopServer.answer(new JSONObject().put("store", location(store, null)));
            }
            case "blue/store/get-pickup-products-v2-universal": {
                JSONObject store = store(params.get("store_id"));
                if (store == null) return ShopServer.failure("This store is not available.");
                String merchants = store.getJSONArray("merchants").toString();
                return ShopServer.answer(server.tiles(params, "items",
                        product -> merchants.contains("\"" + product.getString("merchant") + "\"")));
            }
            case "blue/update-user-preferred-fusion-store":
                if (store(params.get("preferred_store_id")) == null) return ShopServer.failure("This store is not available.");
                preferredStores.put(user(), params.get("preferred_store_id"));
                return ShopServer.answer(new JSONObject());
            default:
                return null;
        }
    }

    /** The postal code that the signed-in user gave, or null. */
    private String postalCode() {
        return postalCodes.get(user());
    }

    private String user() {
        return server.signedIn() == null ? "" : server.signedIn();
    }

    private List<JSONObject> stores() throws JSONException {
        JSONArray all = server.catalog.getJSONArray("stores");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) list.add(all.getJSONObject(i));
        return list;
    }

    /** The stores whose postal code starts as this one does (none for null), the closest postal code first. */
    private List<JSONObject> nearby(String postalCode) throws JSONException {
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject store : stores()) {
            String zip = store.getJSONObject("address").getString("zipcode");
            if (postalCode != null && postalCode.length() >= 3 && zip.startsWith(postalCode.substring(0, 3))) near.add(store);
        }
        near.sort((a, b) -> Integer.compare(zipGap(a, postalCode), zipGap(b, postalCode)));
        return near;
    }

    private static boolean stocks(JSONObject store, JSONObject product) throws JSONException {
        return store.getJSONArray("merchants").toString().contains("\"" + product.getString("merchant") + "\"");
    }

    /**
     * The cart's pickup option for these items (selected when they all go by it), or null when no store near the postal
     * code given stocks them all; its selected_pickup_location is the user's store when that stocks them all.
     */
    static synchronized JSONObject cartOption(ShopServer server, List<String> variationIds, boolean selected) throws JSONException {
        Pickup pickup = running;
        JSONObject store = pickup.store(pickup.preferredStores.get(pickup.user()));
        boolean near = false;
        for (JSONObject nearby : pickup.nearby(pickup.postalCode())) near |= stocksAll(server, nearby, variationIds);
        if (!near) return null;
        JSONObject option = new JSONObject().put("option_id", PICKUP).put("name", "Pick up in store").put("price", 0)
                .put("shipping_time_string", "Ready in 2-3 days").put("is_pickup_type", true).put("is_blue_type", true)
                .put("selected", selected);
        if (store != null && stocksAll(server, store, variationIds)) option.put("selected_pickup_location", pickup.location(store, null));
        return option;
    }

    private static boolean stocksAll(ShopServer server, JSONObject store, List<String> variationIds) throws JSONException {
        for (String variationId : variationIds) if (!stocks(store, server.product(variationId))) return false;
        return true;
    }

    /** Picks the item up at the store, which becomes the user's store; a message when the store does not stock it. */
    static synchronized String pickUpAt(ShopServer server, String variationId, String storeId) throws JSONException {
        Pickup pickup = running;
        JSONObject store = pickup.store(storeId);
        if (store == null || !stocks(store, server.product(variationId))) return "This store does not stock this item.";
        pickup.preferredStores.put(pickup.user(), storeId);
        return null;
    }

    /** The item's pickup as the cart shows it: at the user's store. */
    static synchronized String pickupText() {
        JSONObject store;
        try {
            store = running.store(running.preferredStores.get(running.user()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return "Pick up at " + (store == null ? "a store" : store.optString("store_name")) + ", ready in 2-3 days";
    }

    private JSONObject store(String id) throws JSONException {
        for (JSONObject store : stores()) if (store.getString("id").equals(id)) return store;
        return null;
    }

    private static int zipGap(JSONObject store, String postalCode) {
        return Math.abs(Integer.parseInt(store.optJSONObject("address").optString("zipcode")) - Integer.parseInt(postalCode));
    }

    /** Kilometres between the store and a point (equirectangular; close enough within a city). */
    private static double km(JSONObject store, double lat, double lng) {
        double x = Math.toRadians(store.optDouble("long") - lng) * Math.cos(Math.toRadians((store.optDouble("lat") + lat) / 2));
        double y = Math.toRadians(store.optDouble("lat") - lat);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    /** A store as parseWishBluePickupLocation reads it. */
    private JSONObject location(JSONObject store, String distance) throws JSONException {
        JSONObject location = new JSONObject().put("id", store.getString("id")).put("store_name", store.getString("store_name"))
                .put("door_image_source", "").put("address", store.getJSONObject("address"))
                .put("lat", store.getDouble("lat")).put("long", store.getDouble("long"))
                .put("store_description", "Stocks " + store.getJSONArray("merchants").join(", ").replace("\"", ""))
                .put("selected", store.getString("id").equals(preferredStores.get(user())));
        if (distance != null) location.put("store_distance", distance);
        else if (postalCode() != null) location.put("store_distance", "Postal code " + store.getJSONObject("address").getString("zipcode"));
        return location;
    }
}
