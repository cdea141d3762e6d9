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
 *   the blitz buy deal, kept while the server runs, as "deal_dash_info"; feed/get-universal-feed of "blitz_buy__tab":
 *   the deal's products (those at half their retail price or less) as tiles ("items"), paged by offset and count.
 * - feed/get-universal-feed for a "feed_id" that is a tag's id (catalog.json's "tags", each naming its products) or a
 *   merchant's name or id (see merchant/get-profile): the products of that tag or merchant as tiles ("items"), paged
 *   by offset and count (a tag's feed, a merchant's feed); other feed ids are left to the other areas.
 * - merchant/get-profile: the store "merchant_id" (a catalog merchant's name, or that name in lower case with words
 *   joined by "-"): its name (also as its id), its rating from its products' reviews, whether the signed-in user
 *   follows it (Profiles keeps the follows: user/followed-merchants/follow and /unfollow); merchant/get-ratings: those
 *   reviews, from "start", at most "count". A store that the catalog does not hold answers error code 1 with a message.
 * - user/saved-collections/add-collection, remove-collection ("collection_id": a section's code), get-collections
 *   (collection tiles, paged by offset and count) and get-collections-preview (the profile's row): the signed-in user's
 *   saved collections, kept in ShopServer.savedCollections; a collection feed (Links) tells whether it is saved.
 * - feed/get-universal-feed of the outlet: of the section that catalog.json's "outlet" names, its products with the
 *   outlet's brands header (extra_info's "new_brands_header_spec": the brands, and the branded categories, each
 *   sub-category holding a brand's products, "branded_" + its id); of a branded category, its brands' products.
 * - free-gifts-universal-feed: the products that catalog.json's "free_gifts" offers, as free tiles, paged by offset
 *   (the categories page lists them as "Free gifts", the feed's id signupFreeGift); a gift's product page is free
 *   (Products); claim-or-swap-gift: the gift "variation_id" into the signed-in user's cart at no cost, one gift a
 *   cart ("should_swap_free_gift" swaps it; a second claim, or a product that is no gift, answers error code 1).
 * - storefront/get: the storefront of the merchant "merchant_id" (its name or id) that catalog.json's "storefronts"
 *   names ("merchant_store": its name, its rating from its products' reviews, whether the signed-in user follows it;
 *   "merchant_feeds": a row of its products); any other merchant answers error code 1. A product page's merchant
 *   module links to it (Products: "storefront_url", wish://storefront?merchant=NAME&product_id=ID).
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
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
        if (endpoint.equals("free-gifts-universal-feed") || endpoint.equals("claim-or-swap-gift")) return freeGifts(endpoint, params);
        if (endpoint.startsWith("user/saved-collections/")) return savedCollections(endpoint, params);
        if (endpoint.equals("storefront/get")) return storefront(params.get("merchant_id"));
        switch (endpoint) {
            case "get-category-nav-page":
                return categoryPage(params);
            case "brand/get-authorized":
                return ShopServer.answer(new JSONObject().put("items", brands(null)));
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
                MockResponse outlet = outletFeed(params);
                return outlet != null ? outlet : productFeed(params);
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

    /** The catalog's brands (WishBrand) that hold any of the products of these ids (a JSON array's text; null: all). */
    private JSONArray brands(String ids) throws JSONException {
        JSONArray brands = server.catalog.getJSONArray("brands");
        JSONArray items = new JSONArray();
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            if (ids != null && brandedIds(brand.getJSONArray("products"), ids).equals("[]")) continue;
            items.put(new JSONObject().put("name", brand.getString("name")).put("display_name", brand.getString("name"))
                    .put("brand_id", brand.getString("id")).put("logo_aspect_ratio", 1.0)
                    .put("image_urls", new JSONArray()).put("collection_id", brand.getString("id")));
        }
        return items;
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

    /** The feed "feed_id" of the blitz buy deal, a catalog tag (by its id) or merchant (a merchant feed's filter: its
     * name or id): its products as tiles; null for any other feed. */
    private MockResponse productFeed(Map<String, String> params) throws JSONException {
        String feedId = params.get("feed_id");
        if ("blitz_buy__tab".equals(feedId)) { // the blitz buy deal's products: those at half their retail price or less
            return ShopServer.answer(withTileSpecs(server.tiles(params, "items", product -> product.getDouble("price") * 2 <= product.getDouble("retail"))));
        }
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
        int positive = 0;
        for (int i = 0; i < reviews.length(); i++) {
            if (reviews.getJSONObject(i).getInt("rating") >= 4) positive++;
        }
        JSONObject merchant = new JSONObject().put("id", name).put("display_name", name).put("image_url", "")
                .put("rating", averageRating(reviews)).put("rating_count", reviews.length())
                .put("percent_positive_feedback", reviews.length() == 0 ? 0 : positive * 100 / reviews.length())
                .put("approved_date", "2024-03-01 00:00:00").put("is_following", profiles.followsStore(name));
        return ShopServer.answer(new JSONObject().put("merchant", merchant));
    }

    /** The average of these reviews' ratings, 0 without any (a store's page and its storefront show it). */
    private static double averageRating(JSONArray reviews) throws JSONException {
        double sum = 0;
        for (int i = 0; i < reviews.length(); i++) sum += reviews.getJSONObject(i).getInt("rating");
        return reviews.length() == 0 ? 0 : sum / reviews.length();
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

    // ---- saved collections ----

    /**
     * user/saved-collections/add-collection and remove-collection ("collection_id": a catalog section's code, the
     * collection feed's tag), get-collections (the saved ones as collection tiles, "collections", from "offset", at
     * most "count") and get-collections-preview (the profile's row, "saved_collections_row_spec"): the signed-in
     * user's saved collections, latest first, kept in ShopServer.savedCollections. Signed out: error code 1.
     */
    private MockResponse savedCollections(String endpoint, Map<String, String> params) throws JSONException {
        String user = server.signedIn();
        if (user == null) return ShopServer.failure("Sign in to save collections");
        List<String> saved = server.savedCollections.computeIfAbsent(user, u -> new ArrayList<>());
        String tag = params.get("collection_id");
        JSONArray tiles = new JSONArray();
        switch (endpoint) {
            case "user/saved-collections/add-collection":
                if (!server.isSection(tag)) return ShopServer.failure("No such collection");
                saved.remove(tag);
                saved.add(0, tag);
                return ShopServer.answer(new JSONObject().put("title", collectionTitle(server, tag) + " saved to your collections"));
            case "user/saved-collections/remove-collection":
                saved.remove(tag);
                return ShopServer.answer(new JSONObject());
            case "user/saved-collections/get-collections":
                int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
                int count = Integer.parseInt(params.getOrDefault("count", "30"));
                for (int i = offset; i < saved.size() && tiles.length() < count; i++) tiles.put(collectionTile(saved.get(i)));
                return ShopServer.answer(new JSONObject().put("collections", tiles).put("next_offset", offset + tiles.length())
                        .put("no_more_items", offset + tiles.length() >= saved.size()));
            case "user/saved-collections/get-collections-preview":
                for (String code : saved) tiles.put(collectionTile(code));
                return ShopServer.answer(new JSONObject().put("saved_collections_row_spec", new JSONObject()
                        .put("title_spec", new JSONObject().put("text", "Saved collections")).put("collections", tiles)));
            default:
                return null;
        }
    }

    /** A saved collection as a collection tile (WishProduct's collection_tile_spec), opening its feed's link. */
    private JSONObject collectionTile(String code) throws JSONException {
        String title = collectionTitle(server, code);
        return new JSONObject().put("id", code).put("name", title).put("collection_id", code).put("is_collection_tile", true)
                .put("collection_tile_spec", new JSONObject().put("title_spec", new JSONObject().put("text", title))
                        .put("feed_tag", code).put("deeplink", "wish://collection_feed/" + code).put("image_url", ""));
    }

    /** The section's title, which a collection feed's title and its tiles show. */
    static String collectionTitle(ShopServer server, String code) throws JSONException {
        JSONArray sections = server.catalog.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            if (sections.getJSONObject(i).getString("code").equals(code)) return sections.getJSONObject(i).getString("title");
        }
        return code;
    }

    /**
     * A collection feed's extra info (Links): its title and its action bar's save item, saved or not for the
     * signed-in user.
     */
    static JSONObject collectionExtraInfo(ShopServer server, String code) throws JSONException {
        List<String> saved = server.savedCollections.get(server.signedIn());
        JSONObject save = new JSONObject().put("is_saved_collection", saved != null && saved.contains(code));
        return new JSONObject().put("feed_title", collectionTitle(server, code))
                .put("collection_action_bar_spec", new JSONObject().put("save_collection_spec", save));
    }

    // ---- the outlet and its branded category list ----

    /**
     * feed/get-universal-feed of the section that catalog.json's "outlet" names: its products, with the outlet's header
     * (extra_info's "new_brands_header_spec": the catalog's brands, and the branded categories, each sub-category that
     * holds a brand's products, filter id "branded_" + its id; the first shown, all under "View all"); of a branded
     * category: its brands' products as tiles, with the header of those brands. Null for any other feed.
     */
    private MockResponse outletFeed(Map<String, String> params) throws JSONException {
        JSONObject outlet = server.catalog.getJSONObject("outlet");
        String feedId = String.valueOf(params.get("feed_id"));
        JSONArray categories = new JSONArray();
        String selected = null;
        JSONArray departments = server.catalog.getJSONArray("departments");
        for (int i = 0; i < departments.length(); i++) {
            JSONArray subcategories = departments.getJSONObject(i).getJSONArray("subcategories");
            for (int j = 0; j < subcategories.length(); j++) {
                JSONObject subcategory = subcategories.getJSONObject(j);
                String branded = brandedIds(subcategory.getJSONArray("products"), null);
                if (branded.equals("[]")) continue;
                String filterId = "branded_" + subcategory.getString("id");
                categories.put(new JSONObject().put("name", subcategory.getString("title")).put("filter_id", filterId));
                if (filterId.equals(feedId)) selected = branded;
            }
        }
        boolean section = feedId.equals(outlet.getString("section"));
        if (!section && selected == null) return null;
        String ids = selected;
        JSONObject header = new JSONObject().put("brands_section", new JSONObject().put("title", outlet.getString("brands_title"))
                .put("action_text", "All brands").put("items", brands(ids)));
        if (section) {
            header.put("categories_section", new JSONObject().put("title", outlet.getString("categories_title"))
                    .put("action_text", "View all").put("show_first", 1).put("items", categories));
        }
        JSONObject page = section ? server.tiles(params, "items", product -> product.getString("section").equals(feedId))
                : withTileSpecs(server.tiles(params, "items", product -> ids.contains("\"" + product.getString("id") + "\"")));
        return ShopServer.answer(page.put("extra_info", new JSONObject().put("new_brands_header_spec", header)));
    }

    /** Of these product ids, those that a catalog brand holds (of the ids in "among" too, unless null), as a JSON array's text. */
    private String brandedIds(JSONArray products, String among) throws JSONException {
        String branded = server.catalog.getJSONArray("brands").toString();
        JSONArray ids = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            String id = "\"" + products.getString(i) + "\"";
            if (branded.contains(id) && (among == null || among.contains(id))) ids.put(products.getString(i));
        }
        return ids.toString();
    }

    // ---- the free gifts' feed and claiming a gift ----

    /** Whether the catalog offers this product as a free gift (catalog.json's "free_gifts"). */
    static boolean isFreeGift(ShopServer server, String productId) throws JSONException {
        return server.catalog.optJSONArray("free_gifts") != null
                && server.catalog.getJSONArray("free_gifts").toString().contains("\"" + productId + "\"");
    }

    /** The categories page's category of the free gifts (their feed's id, FeedType.SIGNUP_FREE_GIFT), when there are any. */
    static void freeGiftsCategory(ShopServer server, JSONArray categories) throws JSONException {
        if (server.catalog.optJSONArray("free_gifts") == null) return;
        categories.put(new JSONObject().put("caption_text_spec", new JSONObject().put("text", "Free gifts"))
                .put("media_spec", new JSONObject().put("media_type", "image").put("media_url", ""))
                .put("filter_id", "signupFreeGift"));
    }

    /**
     * free-gifts-universal-feed: the gifts as free product tiles ("items", "is_fusion_free_gift"), paged by offset and
     * count, titled in "extra_info". claim-or-swap-gift: puts the gift "variation_id" in the signed-in user's cart at
     * no cost (ShopServer.gifts); the cart holds one gift, so another claim is refused unless "should_swap_free_gift"
     * swaps it in; a variation that is no gift's is refused too.
     */
    private MockResponse freeGifts(String endpoint, Map<String, String> params) throws JSONException {
        if (endpoint.equals("free-gifts-universal-feed")) {
            JSONObject page = server.tiles(params, "items", product -> isFreeGift(server, product.getString("id")));
            JSONArray tiles = page.getJSONArray("items");
            for (int i = 0; i < tiles.length(); i++) tiles.getJSONObject(i).getJSONObject("data").put("is_fusion_free_gift", true);
            return ShopServer.answer(page.put("extra_info", new JSONObject().put("title", "Free gifts")));
        }
        String variationId = params.getOrDefault("variation_id", "");
        JSONObject product = server.product(variationId);
        if (product == null || !isFreeGift(server, product.getString("id"))) return ShopServer.failure("This isn't a free gift");
        if (server.signedIn() == null) return ShopServer.failure("Sign in to claim your free gift");
        synchronized (server) {
            if (!server.gifts.isEmpty() && !"true".equals(params.get("should_swap_free_gift"))) {
                return ShopServer.failure("Your cart already holds a free gift");
            }
            for (String gift : server.gifts) server.cart.remove(gift);
            server.gifts.clear();
            server.gifts.add(variationId);
            server.cart.put(variationId, 1);
            return ShopServer.answer(new JSONObject().put("is_gift_claimed", true).put("cart_item_count", server.cart.values().stream().mapToInt(Integer::intValue).sum()));
        }
    }

    // ---- a merchant's storefront ----

    /** The link to the storefront of the product's merchant (a product page's store link), or JSON null without one. */
    static Object storefrontUrl(ShopServer server, JSONObject product) throws JSONException {
        String name = product.getString("merchant");
        if (!hasStorefront(server, name)) return JSONObject.NULL;
        return "wish://storefront?merchant=" + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8)
                .replace("+", "%20") + "&product_id=" + product.getString("id");
    }

    /** Whether catalog.json's "storefronts" names this merchant. */
    private static boolean hasStorefront(ShopServer server, String name) throws JSONException {
        JSONArray storefronts = server.catalog.optJSONArray("storefronts");
        return storefronts != null && storefronts.toString().contains(JSONObject.quote(name));
    }

    /** storefront/get: the store's header (name, rating, its start, follow state) and a row of its products. */
    private MockResponse storefront(String merchantId) throws JSONException {
        String name = merchant(merchantId);
        if (name == null || !hasStorefront(server, name)) {
            return ShopServer.failure("This store has no storefront");
        }
        JSONArray reviews = merchantReviews(name);
        String average = String.format(Locale.US, "%.1f", averageRating(reviews));
        JSONObject store = new JSONObject().put("name", new JSONObject().put("text", name)).put("profile_url", "")
                .put("rating", new JSONObject().put("count", new JSONObject().put("text", "(" + reviews.length() + " ratings)"))
                        .put("average", new JSONObject().put("value", average).put("text_spec", new JSONObject().put("text", average))))
                .put("creation_date", new JSONObject().put("text", "Selling since 2024"))
                .put("bg_gradient", new JSONObject().put("colors", new JSONArray().put("#FFE0B2").put("#FFFFFF")))
                .put("is_user_following", profiles.followsStore(name));
        JSONArray products = new JSONArray();
        JSONArray tiles = withTileSpecs(server.tiles(new java.util.HashMap<>(), "items",
                product -> product.getString("merchant").equals(name))).getJSONArray("items");
        for (int i = 0; i < tiles.length(); i++) products.put(tiles.getJSONObject(i).getJSONObject("data"));
        JSONObject row = new JSONObject().put("row_num", 0).put("type", "storefront").put("products", products)
                .put("titles", new JSONArray().put(new JSONObject().put("text", "All products")))
                .put("should_show_product_tile_v2", true);
        return ShopServer.answer(new JSONObject().put("merchant_store", store).put("merchant_feeds", new JSONArray().put(row)));
    }
}
