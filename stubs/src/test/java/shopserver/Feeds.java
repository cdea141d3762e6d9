/*
 * The shop's server stand-in, category pages and product feeds area (part of ShopServer, which asks it). Its data:
 * catalog.json's "departments" (each with sub-categories naming their products), "brands" and "tags" (each naming
 * its products) and the products' merchants. Endpoints:
 * - get-category-nav-page: the page of the department or sub-category "category_handle": its department's tabs
 *   ("tabbed_categories": an "All" tab with the department's id, then one a sub-category) and its products as product
 *   tiles ("items"), paged by offset and count; a handle that names no category answers 404.
 * - brand/get-authorized: the catalog's brands ("items": name, display name, id; its id as collection id).
 * - brand/get-authorized-products: the products of the brand "brand_name" ("products"), paged by offset and count;
 *   a brand that the catalog does not hold answers error code 1 with a message.
 * - mobile/get-blitz-buy-info, mobile/spin-deal-dash ("spin_result": the discount the wheel gave, kept) and
 *   mobile/start-deal-dash (starts the deal: "play_time" seconds from now, with a coupon for the spin's discount):
 *   the blitz buy deal, kept while the server runs, as "deal_dash_info".
 * - feed/get-universal-feed for a "feed_id" that is a tag's id (catalog.json's "tags", each naming its products) or a
 *   merchant's name or id (see merchant/get-profile): the products of that tag or merchant as tiles ("items"), paged
 *   by offset and count (a tag's feed, a merchant's feed); other feed ids are left to the other areas.
 * - merchant/get-profile: the store "merchant_id" (a catalog merchant's name, or that name in lower case with words
 *   joined by "-"): its name (also as its id), its rating from its products' reviews, whether the signed-in user
 *   follows it (Profiles keeps the follows: user/followed-merchants/follow and /unfollow); merchant/get-ratings: those
 *   reviews, from "start", at most "count". A store that the catalog does not hold answers error code 1 with a message.
 */
package shopserver;

import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Feeds implements ShopServer.Area {
    private final ShopServer server;
    /** The blitz buy deal: the wheel's discount (0: not spun yet), when it was spun and when the deal started (ms). */
    private long spinResult;
    private long spunAt;
    private long startedAt;
    private long playTime;
    /** Who follows which store: Profiles answers user/followed-merchants/follow and /unfollow. */
    private final Profiles profiles;

    Feeds(ShopServer server, Profiles profiles) {
        this.server = server;
        this.profiles = profiles;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "get-category-nav-page":
                return categoryPage(params);
            case "brand/get-authorized":
                return brands();
            case "brand/get-authorized-products":
                return brandProducts(params);
            case "mobile/spin-deal-dash":
                spinResult = Long.parseLong(params.getOrDefault("spin_result", "0"));
                spunAt = System.currentTimeMillis();
                return answer(dealInfo());
            case "mobile/start-deal-dash":
                if (spinResult == 0) return ShopServer.failure("Spin the wheel first");
                startedAt = System.currentTimeMillis();
                playTime = Long.parseLong(params.getOrDefault("play_time", "600"));
                return answer(dealInfo());
            case "mobile/get-blitz-buy-info":
                return answer(dealInfo());
            case "feed/get-universal-feed":
                return productFeed(params);
            case "merchant/get-profile":
                return merchantProfile(params.get("merchant_id"));
            case "merchant/get-ratings":
                return merchantRatings(params);
            default:
                return null;
        }
    }

    private static MockResponse answer(JSONObject dealInfo) throws JSONException {
        return ShopServer.answer(new JSONObject().put("deal_dash_info", dealInfo));
    }

    /** The deal as WishValdeRixInfo reads it; times in seconds. */
    private JSONObject dealInfo() throws JSONException {
        long now = System.currentTimeMillis();
        JSONObject info = new JSONObject().put("wait_time", 600).put("seen_tutorial", startedAt > 0)
                .put("spin_result", spinResult).put("spin_time_elapsed", spinResult == 0 ? 0 : 1 + (now - spunAt) / 1000)
                .put("play_time", playTime).put("time_elapsed", startedAt == 0 ? 0 : (now - startedAt) / 1000)
                .put("has_played_today", startedAt > 0 && now - startedAt >= playTime * 1000);
        if (spinResult > 0) {
            info.put("coupon_code", "BLITZ" + spinResult).put("discount_percent_string", spinResult + "% off");
        }
        return info;
    }

    /** The department that is, or holds, the category "category_handle", with its page. */
    private MockResponse categoryPage(Map<String, String> params) throws JSONException {
        String handle = params.get("category_handle");
        JSONArray departments = server.catalog.getJSONArray("departments");
        for (int i = 0; i < departments.length(); i++) {
            JSONObject department = departments.getJSONObject(i);
            JSONArray subcategories = department.getJSONArray("subcategories");
            JSONArray tabs = new JSONArray().put(new JSONObject().put("name", "All").put("filter_id", department.getString("id")));
            JSONArray products = new JSONArray();
            JSONArray selected = null;
            for (int j = 0; j < subcategories.length(); j++) {
                JSONObject subcategory = subcategories.getJSONObject(j);
                tabs.put(new JSONObject().put("name", subcategory.getString("title")).put("filter_id", subcategory.getString("id")));
                for (int k = 0; k < subcategory.getJSONArray("products").length(); k++) {
                    products.put(subcategory.getJSONArray("products").get(k));
                }
                if (subcategory.getString("id").equals(handle)) selected = subcategory.getJSONArray("products");
            }
            if (department.getString("id").equals(handle)) selected = products;
            if (selected == null) continue;
            String ids = selected.toString();
            return ShopServer.answer(server.tiles(params, "items", product -> ids.contains("\"" + product.getString("id") + "\""))
                    .put("tabbed_categories", tabs).put("filter_groups", new JSONArray())
                    .put("extra_info", new JSONObject().put("feed_title", department.getString("title"))));
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse brands() throws JSONException {
        JSONArray brands = server.catalog.getJSONArray("brands");
        JSONArray items = new JSONArray();
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            items.put(new JSONObject().put("name", brand.getString("name")).put("display_name", brand.getString("name"))
                    .put("brand_id", brand.getString("id")).put("logo_aspect_ratio", 1.0)
                    .put("image_urls", new JSONArray()).put("collection_id", brand.getString("id")));
        }
        return ShopServer.answer(new JSONObject().put("items", items));
    }

    /** One page of the products of the brand "brand_name", as the brand's feed reads them. */
    private MockResponse brandProducts(Map<String, String> params) throws JSONException {
        JSONArray brands = server.catalog.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            if (!brand.getString("name").equals(params.get("brand_name"))) continue;
            String ids = brand.getJSONArray("products").toString();
            JSONObject page = withTileSpecs(server.tiles(params, "items", product -> ids.contains("\"" + product.getString("id") + "\"")));
            JSONArray products = new JSONArray();
            JSONArray tiles = page.getJSONArray("items");
            for (int j = 0; j < tiles.length(); j++) products.put(tiles.getJSONObject(j).getJSONObject("data"));
            return ShopServer.answer(new JSONObject().put("products", products)
                    .put("next_offset", page.getInt("next_offset")).put("feed_ended", page.getBoolean("no_more_items")));
        }
        return ShopServer.failure("No such brand");
    }

    /** The page of tiles, each product with the tile spec ("product_tile_v2": name, price) that a product feed's tile shows. */
    private static JSONObject withTileSpecs(JSONObject page) throws JSONException {
        JSONArray tiles = page.getJSONArray("items");
        for (int i = 0; i < tiles.length(); i++) {
            JSONObject product = tiles.getJSONObject(i).getJSONObject("data");
            product.put("product_tile_v2", new JSONObject().put("product_id", product.getString("id"))
                    .put("product_name_spec", new JSONObject().put("text", product.getString("name")))
                    .put("primary_text_spec", new JSONObject().put("text",
                            String.format(Locale.ROOT, "$%.2f", product.getDouble("commerce_value"))))
                    .put("product_image_url", "").put("card_fill_color", "#FFFFFF").put("card_outline_color", "#DDDDDD"));
        }
        return page;
    }

    /** The feed "feed_id" of a catalog tag (by its id) or merchant (a merchant feed's filter: its name or id): its
     * products as tiles; null for any other feed. */
    private MockResponse productFeed(Map<String, String> params) throws JSONException {
        String feedId = params.get("feed_id");
        JSONArray tags = server.catalog.getJSONArray("tags");
        for (int i = 0; i < tags.length(); i++) {
            if (!tags.getJSONObject(i).getString("id").equals(feedId)) continue;
            String ids = tags.getJSONObject(i).getJSONArray("products").toString();
            return ShopServer.answer(withTileSpecs(server.tiles(params, "items", product -> ids.contains("\"" + product.getString("id") + "\""))));
        }
        String name = merchant(feedId);
        if (name == null) return null;
        return ShopServer.answer(withTileSpecs(server.tiles(params, "items", product -> product.getString("merchant").equals(name))));
    }

    /** The name of the catalog's merchant of this name or id (its name in lower case, words joined by "-"), or null. */
    private String merchant(String merchantId) throws JSONException {
        JSONArray products = server.catalog.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            String name = products.getJSONObject(i).getString("merchant");
            if (name.equals(merchantId) || ShopServer.merchantId(name).equals(merchantId)) return name;
        }
        return null;
    }

    /** The reviews of the merchant's products. */
    private JSONArray merchantReviews(String name) throws JSONException {
        JSONArray products = server.catalog.getJSONArray("products");
        JSONArray reviews = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (!product.getString("merchant").equals(name) || !product.has("reviews")) continue;
            for (int j = 0; j < product.getJSONArray("reviews").length(); j++) reviews.put(product.getJSONArray("reviews").get(j));
        }
        return reviews;
    }

    /** The store's page: the merchant (WishMerchant, its name as its id, as Profiles keeps follows), its rating from its
     * products' reviews, whether the signed-in user follows it (Profiles' follows). */
    private MockResponse merchantProfile(String merchantId) throws JSONException {
        String name = merchant(merchantId);
        if (name == null) return ShopServer.failure("No such store");
        JSONArray reviews = merchantReviews(name);
        double sum = 0;
        int positive = 0;
        for (int i = 0; i < reviews.length(); i++) {
            sum += reviews.getJSONObject(i).getInt("rating");
            if (reviews.getJSONObject(i).getInt("rating") >= 4) positive++;
        }
        JSONObject merchant = new JSONObject().put("id", name).put("display_name", name).put("image_url", "")
                .put("rating", reviews.length() == 0 ? 0 : sum / reviews.length()).put("rating_count", reviews.length())
                .put("percent_positive_feedback", reviews.length() == 0 ? 0 : positive * 100 / reviews.length())
                .put("approved_date", "2024-03-01 00:00:00").put("is_following", profiles.followsStore(name));
        return ShopServer.answer(new JSONObject().put("merchant", merchant));
    }

    /** One page of the reviews of the merchant's products, from "start", at most "count". */
    private MockResponse merchantRatings(Map<String, String> params) throws JSONException {
        String name = merchant(params.get("merchant_id"));
        if (name == null) return ShopServer.failure("No such store");
        JSONArray reviews = merchantReviews(name);
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "20"));
        JSONArray page = new JSONArray();
        for (int i = start; i < reviews.length() && page.length() < count; i++) {
            JSONObject review = reviews.getJSONObject(i);
            page.put(new JSONObject().put("id", review.getString("id")).put("rating", review.getInt("rating"))
                    .put("comment", review.getString("comment")).put("time", review.getString("date"))
                    .put("user", new JSONObject().put("id", "a-" + review.getString("id")).put("name", review.getString("author"))
                            .put("first_name", review.getString("author"))));
        }
        return ShopServer.answer(new JSONObject().put("ratings", page).put("next_offset", start + page.length())
                .put("no_more_items", start + page.length() >= reviews.length()));
    }
}
