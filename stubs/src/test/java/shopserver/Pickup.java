/*
 * The shop's server stand-in, pickup area (part of ShopServer, which asks it in turn). Stores are the catalog's
 * "stores" (id, store_name, lat, long, address, merchants); each store stocks its merchants' products. Endpoints:
 * - location/update-postal-code (postal_code): the user's location for pickup; an empty login action.
 * - blue/get-wish-blue-location-provided: location_provided, true once a postal code was given.
 * - blue/tab/get-header: the pickup tab's title and spinner_text (the postal code given).
 * - blue/reminders: no pickup orders yet (title only).
 * - feed/get-universal-feed (feed_id pickup__tab): the products that the nearby stores stock (with no
 *   postal code given yet, every store's), as product tiles.
 * - blue/store/get-nearby-stores: nearby_stores, the stores whose postal code starts with the same 3 digits as the
 *   user's, closest postal code first; each as parseWishBluePickupLocation reads it, "selected" for the user's store.
 * - blue/nearby-locations/get (lat, lng | my_lat, my_lng): pickup_locations within 50 km, nearest first.
 * - blue/store/get (store_id): data.store, or a failure for an unknown store.
 * - blue/store/get-pickup-products-v2-universal (store_id, offset): the store's products as product tiles in "items".
 * - blue/update-user-preferred-fusion-store (preferred_store_id, shipping_option_id): the signed-in user's store,
 *   kept while the server runs (a guest's under ""); the store lists mark it "selected".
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
    /** The postal code the user gave; null until given. */
    private String postalCode;
    /** Each user's chosen store, by user id ("" for a guest). */
    private final Map<String, String> preferredStores = new HashMap<>();

    Pickup(ShopServer server) {
        this.server = server;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "location/update-postal-code":
                String given = params.getOrDefault("postal_code", "").trim();
                if (!given.matches("\\d{5}")) return ShopServer.failure("Enter a 5-digit postal code.");
                postalCode = given;
                return ShopServer.answer(new JSONObject());
            case "blue/get-wish-blue-location-provided":
                return ShopServer.answer(new JSONObject().put("location_provided", postalCode != null));
            case "blue/tab/get-header":
                return ShopServer.answer(new JSONObject().put("title", "Pickup")
                        .put("spinner_text", postalCode == null ? "Enter your postal code" : "Stores near " + postalCode));
            case "blue/reminders":
                return ShopServer.answer(new JSONObject().put("title", "Your pickups"));
            case "blue/store/get-nearby-stores": {
                JSONArray list = new JSONArray();
                for (JSONObject store : nearby()) list.put(location(store, null));
                return ShopServer.answer(new JSONObject().put("nearby_stores", list));
            }
            case "feed/get-universal-feed": {
                if (!"pickup__tab".equals(params.get("feed_id"))) return null;
                StringBuilder merchants = new StringBuilder();
                for (JSONObject store : postalCode == null ? stores() : nearby()) merchants.append(store.getJSONArray("merchants"));
                return ShopServer.answer(server.tiles(params, "items",
                        product -> merchants.indexOf("\"" + product.getString("merchant") + "\"") >= 0));
            }
            case "blue/nearby-locations/get": {
                double lat = Double.parseDouble(params.getOrDefault("lat", params.getOrDefault("my_lat", "0")));
                double lng = Double.parseDouble(params.getOrDefault("lng", params.getOrDefault("my_lng", "0")));
                List<JSONObject> near = new ArrayList<>();
                for (JSONObject store : stores()) if (km(store, lat, lng) <= 50) near.add(store);
                near.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
                JSONArray list = new JSONArray();
                for (JSONObject store : near) list.put(location(store, String.format(Locale.US, "%.1f km", km(store, lat, lng))));
                return ShopServer.answer(new JSONObject().put("pickup_locations", list).put("header_text", near.size() + " stores nearby"));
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

    private String user() {
        return server.signedIn() == null ? "" : server.signedIn();
    }

    private List<JSONObject> stores() throws JSONException {
        JSONArray all = server.catalog.getJSONArray("stores");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) list.add(all.getJSONObject(i));
        return list;
    }

    /** The stores whose postal code starts as the user's does, the closest postal code first. */
    private List<JSONObject> nearby() throws JSONException {
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject store : stores()) {
            String zip = store.getJSONObject("address").getString("zipcode");
            if (postalCode != null && zip.startsWith(postalCode.substring(0, 3))) near.add(store);
        }
        near.sort((a, b) -> Integer.compare(zipGap(a), zipGap(b)));
        return near;
    }

    private JSONObject store(String id) throws JSONException {
        for (JSONObject store : stores()) if (store.getString("id").equals(id)) return store;
        return null;
    }

    private int zipGap(JSONObject store) {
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
        else if (postalCode != null) location.put("store_distance", "Postal code " + store.getJSONObject("address").getString("zipcode"));
        return location;
    }
}
