/*
 * The product page's area of the shop's server stand-in (ShopServer), from the catalog's products; a product may
 * carry "sizes" (each a variation: size, price, stock; the variation ids are the product's id + "-1", "-2", ...),
 * "reviews" (one with "photo" carries a photo) and "photos" (how many; a product without them has no image module).
 * Kept while the server runs: the votes on reviews and the issues reported; the user is ShopServer.signedIn().
 * - get-product-detail-page: the page of the product "id" (404 for one that isn't in the catalog): its modules
 *   (images, title, price, the size picker, its rating, top reviews and review photos, its merchant (with the link to
 *   its storefront when catalog.json's "storefronts" names it, see Feeds), the trust
 *   signals with their "Report an issue" link), the action bar (share subject and message, "user_wished" from the
 *   wishlists area), the add-to-cart bar and its variations.
 * - product/get-ratings: the reviews of "product_id", from "start", at most "count", with the rating summary (its
 *   spreads: ratings from 5 stars down, reviews from 1 star up and then those with a photo).
 * - rating/upvote, rating/downvote, rating/remove-upvote, rating/remove-downvote: the signed-in user's vote on the
 *   review "rating_id" (error code 1 for a review that isn't in the catalog).
 * - product/share-tracking-link: the link ("link") of the product "cid" that a share sends, naming the sharer.
 * - brand-user-product-issue/fetch-spec: the kinds of issue to report ("is_product_branded" adds the counterfeit one);
 *   brand-user-product-issue/fetch-report-issue: the form of the kind "main_product_issue_type" (its details to
 *   pick, a description field; error code 1 for a kind not offered); brand-user-product-issue/submit: keeps the
 *   report of "product_id" with its kind, "sub_product_issue_type" and "issue_description" (error code 1 for a
 *   product not in the catalog or a kind not offered).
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
    /** The issues reported on products. */
    private final List<JSONObject> reports = new ArrayList<>();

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
                String sharer = server.signedIn() == null ? "guest" : server.signedIn();
                return answer(new JSONObject().put("link", "https://shop.example/c/" + product.getString("id") + "?share=" + sharer));
            case "brand-user-product-issue/fetch-spec":
                return issues(Boolean.parseBoolean(params.get("is_product_branded")));
            case "brand-user-product-issue/fetch-report-issue":
                return issueForm(Boolean.parseBoolean(params.get("is_product_branded")), params.get("main_product_issue_type"));
            case "brand-user-product-issue/submit":
                return report(params);
            default:
                return null;
        }
    }

    /** The issues a product may be reported for: the main kinds, and for each the details that the form offers. */
    private static final String[][] ISSUES = {
            {"The item is not as described", "Wrong size or colour", "Wrong material", "Missing parts"},
            {"The listing is offensive or unsafe", "Offensive words or pictures", "Unsafe product"},
            {"The item may be counterfeit", "Fake brand", "Copied design"},
    };

    /** The kinds of issue to choose from; the counterfeit kind only for a branded product. */
    private MockResponse issues(boolean branded) throws JSONException {
        JSONArray list = new JSONArray();
        for (int type = 0; type < (branded ? ISSUES.length : ISSUES.length - 1); type++) {
            list.put(new JSONObject().put("product_issue_string", ISSUES[type][0]).put("product_issue_type", type + 1));
        }
        return answer(new JSONObject().put("product_issues_list_title", "What is the issue?").put("product_issues_list", list));
    }

    /** The report form of one kind of issue: its details to pick from and a description field. */
    private MockResponse issueForm(boolean branded, String mainType) throws JSONException {
        int type = mainType == null || !mainType.matches("[0-9]+") ? 0 : Integer.parseInt(mainType);
        if (type < 1 || type > (branded ? ISSUES.length : ISSUES.length - 1)) return failure("Choose an issue to report");
        JSONArray options = new JSONArray();
        for (int i = 1; i < ISSUES[type - 1].length; i++) options.put(new JSONObject().put("name", ISSUES[type - 1][i]).put("type", i));
        return answer(new JSONObject()
                .put("view_header", new JSONObject().put("header_title_spec", text(ISSUES[type - 1][0]))
                        .put("customer_support_text", JSONObject.NULL).put("deep_link_text", JSONObject.NULL)
                        .put("customer_support_redirect", JSONObject.NULL))
                .put("whats_wrong", new JSONObject().put("title", text("What's wrong?")).put("hint", "Choose one")
                        .put("options", options))
                .put("describe_issue", new JSONObject().put("title", text("Describe the issue")).put("placeholder", "Tell us more"))
                .put("call_to_action", "Submit").put("impression_event", JSONObject.NULL).put("submit_click_event", JSONObject.NULL));
    }

    /** Keeps a report on a catalog product, with its kind, detail and description. */
    private MockResponse report(Map<String, String> params) throws JSONException {
        String productId = params.get("product_id");
        String mainType = params.getOrDefault("main_product_issue_type", "");
        if (server.product(productId + "-1") == null) return failure("This product can't be reported");
        if (!mainType.matches("[1-9]") || Integer.parseInt(mainType) > ISSUES.length) return failure("Choose an issue to report");
        reports.add(new JSONObject().put("product_id", productId).put("user_id", server.signedIn())
                .put("main_product_issue_type", Integer.parseInt(mainType))
                .put("sub_product_issue_type", params.get("sub_product_issue_type"))
                .put("issue_description", params.getOrDefault("issue_description", "")));
        return answer(new JSONObject());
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
                    .put("aspect_ratio", 1.0).put("original_image_height", 600)
                    .put("should_require_age_verification", product.optBoolean("age_restricted")));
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
            JSONArray withPhotos = new JSONArray();
            for (int i = 0; i < reviews.length(); i++) {
                JSONObject review = review(product, reviews.getJSONObject(i));
                top.put(review);
                if (reviews.getJSONObject(i).optBoolean("photo")) withPhotos.put(review);
            }
            modules.put(new JSONObject().put("type", "product_review_module").put("product_id", id)
                    .put("request_id", id + "-reviews")
                    .put("rating_spec", new JSONObject().put("rating", average).put("color", "#F2B400")
                            .put("text_spec", text(String.format(Locale.US, "%.1f", average))))
                    .put("rating_media_spec", new JSONObject().put("rating_dicts", withPhotos)
                            .put("next_offset", withPhotos.length()).put("no_more_ratings", true))
                    .put("top_ratings", top));
        }
        modules.put(new JSONObject().put("type", "merchant_info_module").put("title_spec", text("Sold by"))
                .put("info_button_spec", text("Store details")).put("store_title_spec", text(product.getString("merchant")))
                .put("store_image_url", "").put("storefront_url", Feeds.storefrontUrl(server, product))
                .put("merchant_name", product.getString("merchant"))
                .put("merchant_id", ShopServer.merchantId(product.getString("merchant")))
                .put("variation_id", id + "-1"));
        modules.put(new JSONObject().put("type", "trust_signal_module").put("title_spec", text("Shop with confidence"))
                .put("is_branded_product", branded(id)));
        return answer(new JSONObject()
                .put("id", id)
                .put("modules", modules)
                .put("add_to_cart_bar_module", new JSONObject().put("wishlist_icon_layout", 1)
                        .put("show_selector_when_default", sizes != null)
                        .put("fixed_price", Feeds.isFreeGift(server, id) ? new JSONObject().put("price", 0) : null))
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
        // the review counts from 1 star up to 5, then those with a photo; the rating counts from 5 stars down to 1
        int[] counts = new int[6];
        for (int i = 0; i < reviews.length(); i++) {
            counts[reviews.getJSONObject(i).getInt("rating") - 1]++;
            if (reviews.getJSONObject(i).optBoolean("photo")) counts[5]++;
        }
        JSONArray reviewSpreads = new JSONArray();
        JSONArray ratingSpreads = new JSONArray();
        for (int i = 0; i < 6; i++) reviewSpreads.put(counts[i]);
        for (int i = 4; i >= 0; i--) ratingSpreads.put(counts[i]);
        return answer(new JSONObject().put("ratings", page).put("next_offset", start + page.length())
                .put("no_more_items", start + page.length() >= reviews.length())
                .put("rating_summary", new JSONObject().put("name", product.getString("name"))
                        .put("rating", average(reviews)).put("rating_count", reviews.length())
                        .put("review_count", reviews.length()).put("rating_spreads", ratingSpreads).put("review_spreads", reviewSpreads)));
    }

    /** A review as both of the app's parsers read it, with its votes and the signed-in user's own. */
    private JSONObject review(JSONObject product, JSONObject review) throws JSONException {
        String id = review.getString("id");
        List<String> up = upvotes.getOrDefault(id, new ArrayList<>());
        List<String> down = downvotes.getOrDefault(id, new ArrayList<>());
        JSONObject shown = new JSONObject().put("id", id).put("product_id", product.getString("id"))
                .put("rating", review.getInt("rating")).put("comment", review.getString("comment"))
                .put("comment_spec", text(review.getString("comment")))
                .put("time", review.getString("date"))
                .put("user", new JSONObject().put("id", "a-" + id).put("name", review.getString("author"))
                        .put("first_name", review.getString("author")))
                .put("upvote_count", up.size()).put("downvote_count", down.size())
                .put("user_upvoted", up.contains(server.signedIn())).put("user_downvoted", down.contains(server.signedIn()));
        if (review.optBoolean("photo")) {
            shown.put("image_id", id + "-photo").put("image_thumbnail_url", image(id, 0)).put("image_large_url", image(id, 1));
        }
        return shown;
    }

    /** The signed-in user's vote ("upvote", "downvote", "remove-upvote", "remove-downvote") on a review. */
    private MockResponse vote(String kind, String ratingId) throws JSONException {
        String user = server.signedIn();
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

    /** Whether one of the catalog's brands sells the product. */
    private boolean branded(String id) throws JSONException {
        JSONArray brands = server.catalog.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++) {
            JSONArray products = brands.getJSONObject(i).getJSONArray("products");
            for (int j = 0; j < products.length(); j++) if (products.getString(j).equals(id)) return true;
        }
        return false;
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
