/*
 * The product page's area of the shop's server stand-in (ShopServer), from the catalog's products; a product may
 * carry "sizes" (each a variation: size, price, stock; the variation ids are the product's id + "-1", "-2", ...),
 * "reviews" and "photos" (how many; a product without them has no image module). Kept while the server runs: the
 * votes on reviews; the signed-in user is the wishlists area's.
 * - get-product-detail-page: the page of the product "id" (404 for one that isn't in the catalog): its modules
 *   (images, title, price, the size picker, its rating and top reviews, its merchant), the action bar (share
 *   subject and message, "user_wished" from the wishlists area), the add-to-cart bar and its variations.
 * - product/get-ratings: the reviews of "product_id", from "start", at most "count", with the rating summary.
 * - rating/upvote, rating/downvote, rating/remove-upvote, rating/remove-downvote: the signed-in user's vote on the
 *   review "rating_id" (error code 1 for a review that isn't in the catalog).
 * - product/share-tracking-link: the link ("link") of the product "cid" that a share sends, naming the sharer.
 */
package shopserver;

import static shopserver.ShopServer.answer;
import static shopserver.ShopServer.failure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Products implements ShopServer.Area {
    private final ShopServer server;
    private final Wishlists wishlists;
    /** Each review's votes: user ids that found it helpful, and those that didn't. */
    private final Map<String, List<String>> upvotes = new HashMap<>();
    private final Map<String, List<String>> downvotes = new HashMap<>();

    Products(ShopServer server, Wishlists wishlists) {
        this.server = server;
        this.wishlists = wishlists;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "get-product-detail-page":
                return page(params.get("id"));
            case "product/get-ratings":
                return ratings(params);
            case "rating/upvote":
            case "rating/downvote":
            case "rating/remove-upvote":
            case "rating/remove-downvote":
                return vote(endpoint.substring("rating/".length()), params.get("rating_id"));
            case "product/share-tracking-link":
                JSONObject product = server.product(params.get("cid") + "-1");
                if (product == null) return failure("This product can't be shared");
                String sharer = wishlists.user() == null ? "guest" : wishlists.user();
                return answer(new JSONObject().put("link", "https://shop.example/c/" + product.getString("id") + "?share=" + sharer));
            default:
                return null;
        }
    }

    /** The product page of one catalog product; an id that isn't in the catalog gets 404. */
    private MockResponse page(String id) throws JSONException {
        JSONObject product = server.product(id + "-1");
        if (product == null) return new MockResponse().setResponseCode(404);
        JSONArray variations = new JSONArray();
        JSONArray sizes = product.optJSONArray("sizes");
        for (int i = 0; i < (sizes == null ? 1 : sizes.length()); i++) {
            JSONObject size = sizes == null ? null : sizes.getJSONObject(i);
            JSONObject variation = new JSONObject()
                    .put("variation_id", id + "-" + (i + 1))
                    .put("product_id", id)
                    .put("price", size == null ? product.getDouble("price") : size.getDouble("price"))
                    .put("retail_price", product.getDouble("retail"))
                    .put("shipping", 0)
                    .put("inventory", size == null ? 10 : size.getInt("stock"))
                    .put("enabled", true)
                    .put("merchant_name", product.getString("merchant"))
                    .put("shipping_options", new JSONArray().put(new JSONObject()
                            .put("option_id", "standard").put("name", "Standard shipping").put("selected", true)
                            .put("price", 0)));
            if (size != null) variation.put("size", size.getString("size")).put("size_id", size.getString("size"));
            variations.put(variation);
        }
        JSONArray modules = new JSONArray();
        if (product.has("photos")) {
            JSONObject photos = new JSONObject();
            for (int i = 1; i < product.getInt("photos"); i++) photos.put(String.valueOf(i), image(id, i));
            modules.put(new JSONObject().put("type", "product_image_module").put("product_id", id)
                    .put("main_image", new JSONObject().put("base_url", image(id, 0)))
                    .put("video_position", -1).put("extra_photo_urls", photos)
                    .put("aspect_ratio", 1.0).put("original_image_height", 600));
        }
        modules.put(new JSONObject().put("type", "title_module").put("title", text(product.getString("name"))));
        modules.put(new JSONObject().put("type", "price_module"));
        if (sizes != null) {
            modules.put(new JSONObject().put("type", "variation_picker_module")
                    .put("size_info", new JSONObject().put("label_text", "Size").put("prompt_text", "Choose a size"))
                    .put("show_price", true).put("max_quantity_allowed", 5)
                    .put("is_inline_selector_variation_scrollable_horizontally", true)
                    .put("quantity_selector_prompt_spec", text("Quantity")));
        }
        JSONArray reviews = product.optJSONArray("reviews");
        if (reviews != null) {
            double average = average(reviews);
            modules.put(new JSONObject().put("type", "product_rating_module").put("request_id", id + "-ratings")
                    .put("product_rating", average)
                    .put("rating_count_text_spec", text(String.format(Locale.US, "(%d)", reviews.length()))));
            JSONArray top = new JSONArray();
            for (int i = 0; i < reviews.length(); i++) top.put(review(product, reviews.getJSONObject(i)));
            modules.put(new JSONObject().put("type", "product_review_module").put("product_id", id)
                    .put("request_id", id + "-reviews")
                    .put("rating_spec", new JSONObject().put("rating", average).put("color", "#F2B400")
                            .put("text_spec", text(String.format(Locale.US, "%.1f", average))))
                    .put("top_ratings", top));
        }
        modules.put(new JSONObject().put("type", "merchant_info_module").put("title_spec", text("Sold by"))
                .put("info_button_spec", text("Store details")).put("store_title_spec", text(product.getString("merchant")))
                .put("store_image_url", "").put("storefront_url", JSONObject.NULL)
                .put("merchant_name", product.getString("merchant"))
                .put("merchant_id", product.getString("merchant").toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", "-"))
                .put("variation_id", id + "-1"));
        return answer(new JSONObject()
                .put("id", id)
                .put("modules", modules)
                .put("add_to_cart_bar_module", new JSONObject().put("wishlist_icon_layout", 1)
                        .put("show_selector_when_default", sizes != null))
                .put("action_bar_module", new JSONObject().put("wishlist_icon_layout", 1).put("share_icon_layout", 1)
                        .put("user_wished", wishlists.saved(id))
                        .put("share_subject", product.getString("name"))
                        .put("share_message", String.format(Locale.US, "%s for $%.2f from %s: {%%1}", product.getString("name"),
                                product.getDouble("price"), product.getString("merchant"))))
                .put("variations", variations));
    }

    /** One page of a product's reviews, from "start", at most "count", with their summary. */
    private MockResponse ratings(Map<String, String> params) throws JSONException {
        JSONObject product = server.product(params.get("product_id") + "-1");
        if (product == null) return failure("This product has no reviews");
        JSONArray reviews = product.optJSONArray("reviews");
        if (reviews == null) reviews = new JSONArray();
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "20"));
        JSONArray page = new JSONArray();
        for (int i = start; i < reviews.length() && page.length() < count; i++) page.put(review(product, reviews.getJSONObject(i)));
        JSONArray spreads = new JSONArray();
        for (int stars = 1; stars <= 5; stars++) {
            int n = 0;
            for (int i = 0; i < reviews.length(); i++) if (reviews.getJSONObject(i).getInt("rating") == stars) n++;
            spreads.put(n);
        }
        return answer(new JSONObject().put("ratings", page).put("next_offset", start + page.length())
                .put("no_more_items", start + page.length() >= reviews.length())
                .put("rating_summary", new JSONObject().put("name", product.getString("name"))
                        .put("rating", average(reviews)).put("rating_count", reviews.length())
                        .put("review_count", reviews.length()).put("rating_spreads", spreads).put("review_spreads", spreads)));
    }

    /** A review as both of the app's parsers read it, with its votes and the signed-in user's own. */
    private JSONObject review(JSONObject product, JSONObject review) throws JSONException {
        String id = review.getString("id");
        List<String> up = upvotes.getOrDefault(id, new ArrayList<>());
        List<String> down = downvotes.getOrDefault(id, new ArrayList<>());
        return new JSONObject().put("id", id).put("product_id", product.getString("id"))
                .put("rating", review.getInt("rating")).put("comment", review.getString("comment"))
                .put("comment_spec", text(review.getString("comment")))
                .put("time", review.getString("date"))
                .put("user", new JSONObject().put("id", "a-" + id).put("name", review.getString("author"))
                        .put("first_name", review.getString("author")))
                .put("upvote_count", up.size()).put("downvote_count", down.size())
                .put("user_upvoted", up.contains(wishlists.user())).put("user_downvoted", down.contains(wishlists.user()));
    }

    /** The signed-in user's vote ("upvote", "downvote", "remove-upvote", "remove-downvote") on a review. */
    private MockResponse vote(String kind, String ratingId) throws JSONException {
        String user = wishlists.user();
        if (review(ratingId) == null) return failure("This review can't be voted on");
        if (user == null) return failure("Sign in to vote");
        List<String> up = upvotes.computeIfAbsent(ratingId, r -> new ArrayList<>());
        List<String> down = downvotes.computeIfAbsent(ratingId, r -> new ArrayList<>());
        up.remove(user);
        down.remove(user);
        if (kind.equals("upvote")) up.add(user);
        if (kind.equals("downvote")) down.add(user);
        return answer(new JSONObject());
    }

    /** The catalog's review with this id, or null. */
    JSONObject review(String ratingId) throws JSONException {
        JSONArray products = server.catalog.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONArray reviews = products.getJSONObject(i).optJSONArray("reviews");
            for (int j = 0; reviews != null && j < reviews.length(); j++) {
                if (reviews.getJSONObject(j).getString("id").equals(ratingId)) return reviews.getJSONObject(j);
            }
        }
        return null;
    }

    private static double average(JSONArray reviews) throws JSONException {
        double sum = 0;
        for (int i = 0; i < reviews.length(); i++) sum += reviews.getJSONObject(i).getInt("rating");
        return reviews.length() == 0 ? 0 : Math.round(sum / reviews.length() * 10) / 10.0;
    }

    /** A product's photo n (0 the main one): a name on this server, which serves no images. */
    private static String image(String id, int n) {
        return "https://localhost/images/" + id + "-" + n + ".png";
    }

    private static JSONObject text(String text) throws JSONException {
        return new JSONObject().put("text", text);
    }
}
