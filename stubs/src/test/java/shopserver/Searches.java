/*
 * The search area of the shop's server stand-in (ShopServer): text and image search, the search landing page's
 * rows, and the Featured tab's deals.
 * - search/get-tabs: one tab, "All" (filter id "all").
 * - feed/get-search-universal-feed: the products whose names hold "query", as product tiles under "items", from
 *   "offset", at most "count"; a first page (offset 0) of a query notes it as the newest recent search.
 * - search/get-landing-rows and search/get-recent-searches: the signed-in user's recent searches, newest first
 *   ("search_history_items"), kept while the server runs, and (get-recent-searches) the three queries searched most
 *   ("trending_queries"); search/delete-term takes "term" out of the recent searches.
 * - feed/get-image-search-feed: the products of the section whose colour is nearest the picture's ("image_data",
 *   a base64 image) average colour: red fashion, green home, blue electronics, else beauty; "image_key" answered.
 * - feed/get-collection-universal-feed with "feed_tag_id" bravofen_flashsale (the Featured tab): the deals, the
 *   products at half their retail price or less, as product tiles; other tags are left to the other areas.
 * - search/get-category-row: the catalog's sub-categories (catalog.json's departments), each a filtered feed
 *   "subcategory_ID"; get-subcategory-feed: the products of the sub-category "category_handle", with one filter group
 *   (Price: "price_under_10", "price_10_up", quick filters), narrowed by the filter picked ("filters[]").
 */
package shopserver;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Searches implements ShopServer.Area {
    private final ShopServer server;
    /** Each user's recent searches (by user id), newest first. */
    private final Map<String, List<String>> histories = new HashMap<>();

    /** How often each query was searched, by everyone; the trending searches are the three most searched. */
    private final Map<String, Integer> searched = new HashMap<>();

    /** The signed-in user's recent searches. */
    private List<String> history() {
        return histories.computeIfAbsent(String.valueOf(server.signedIn()), user -> new ArrayList<>());
    }

    Searches(ShopServer server) {
        this.server = server;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "search/get-tabs":
                return ShopServer.answer(new JSONObject().put("main_categories", new JSONArray()
                        .put(new JSONObject().put("filter_id", "all").put("name", "All"))));
            case "feed/get-search-universal-feed":
                String query = params.getOrDefault("query", "").trim();
                if (!query.isEmpty() && "0".equals(params.getOrDefault("offset", "0"))) {
                    history().remove(query);
                    history().add(0, query);
                    searched.merge(query.toLowerCase(Locale.ROOT), 1, Integer::sum);
                }
                return ShopServer.answer(server.tiles(params, "items", product -> named(product, query)));
            case "search/autocomplete":
                String typed = params.getOrDefault("query", "").trim();
                JSONArray names = new JSONArray();
                JSONArray products = server.catalog.getJSONArray("products");
                for (int i = 0; i < products.length() && !typed.isEmpty(); i++) {
                    if (named(products.getJSONObject(i), typed)) names.put(products.getJSONObject(i).getString("name"));
                }
                return ShopServer.answer(new JSONObject().put("results", names));
            case "search/get-landing-rows":
                return ShopServer.answer(new JSONObject().put("search_history_items", new JSONArray(history())));
            case "search/get-recent-searches":
                return ShopServer.answer(new JSONObject().put("search_history_items", new JSONArray(history()))
                        .put("trending_queries", new JSONObject().put("trending_queries_title", "Trending searches")
                                .put("trending_queries", new JSONArray(trending()))));
            case "search/delete-term":
                history().remove(params.get("term"));
                return ShopServer.answer(new JSONObject());
            case "feed/get-image-search-feed":
                String section = section(params.get("image_data"));
                if (section == null) return ShopServer.failure("This picture can't be read");
                return ShopServer.answer(server.tiles(params, "items", product -> product.getString("section").equals(section))
                        .put("image_key", "image-" + section));
            case "feed/get-collection-universal-feed":
                if (!"bravofen_flashsale".equals(params.get("feed_tag_id"))) return null;
                return ShopServer.answer(server.tiles(params, "items",
                        product -> product.getDouble("price") * 2 <= product.getDouble("retail")));
            case "search/get-category-row":
                return ShopServer.answer(new JSONObject().put("category_row", categoryRow()));
            case "get-subcategory-feed":
                JSONObject subcategory = subcategory(params.get("category_handle"));
                if (subcategory == null) return new MockResponse().setResponseCode(404);
                String ids = subcategory.getJSONArray("products").toString();
                String filter = params.getOrDefault("filters[]", "");
                return ShopServer.answer(server.tiles(params, "items", product -> ids.contains("\"" + product.getString("id") + "\"")
                        && (filter.isEmpty() || (product.getDouble("price") < 10) == filter.equals("price_under_10")))
                        .put("filter_groups", new JSONArray().put(new JSONObject().put("name", "Price").put("is_exclusive", true)
                                .put("filters", new JSONArray()
                                        .put(new JSONObject().put("filter_id", "price_under_10").put("name", "Under $10")
                                                .put("is_quick_filter", true))
                                        .put(new JSONObject().put("filter_id", "price_10_up").put("name", "$10 and up")
                                                .put("is_quick_filter", true))))));
            default:
                return null;
        }
    }

    /** Whether the product's name holds the term, whatever its case: a search's results and its suggestions alike. */
    private static boolean named(JSONObject product, String term) throws JSONException {
        return product.getString("name").toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
    }

    private List<String> trending() {
        List<String> queries = new ArrayList<>(searched.keySet());
        queries.sort((a, b) -> searched.get(b) - searched.get(a));
        return queries.subList(0, Math.min(3, queries.size()));
    }

    /** The search page's category row: the catalog's sub-categories, each opening its filtered feed ("subcategory_" + id). */
    private JSONObject categoryRow() throws JSONException {
        JSONArray specs = new JSONArray();
        JSONArray departments = server.catalog.getJSONArray("departments");
        for (int i = 0; i < departments.length(); i++) {
            JSONArray subcategories = departments.getJSONObject(i).getJSONArray("subcategories");
            for (int j = 0; j < subcategories.length(); j++) {
                specs.put(new JSONObject()
                        .put("caption_text_spec", new JSONObject().put("text", subcategories.getJSONObject(j).getString("title")))
                        .put("media_spec", new JSONObject().put("media_type", "image").put("media_url", ""))
                        .put("filter_id", "subcategory_" + subcategories.getJSONObject(j).getString("id")));
            }
        }
        return new JSONObject().put("category_specs", specs).put("num_columns", 3).put("num_columns_tablet", 5);
    }

    /** The catalog's sub-category of this id, or null. */
    private JSONObject subcategory(String id) throws JSONException {
        JSONArray departments = server.catalog.getJSONArray("departments");
        for (int i = 0; i < departments.length(); i++) {
            JSONArray subcategories = departments.getJSONObject(i).getJSONArray("subcategories");
            for (int j = 0; j < subcategories.length(); j++) {
                if (subcategories.getJSONObject(j).getString("id").equals(id)) return subcategories.getJSONObject(j);
            }
        }
        return null;
    }

    /** The section whose colour is nearest the picture's average colour, or null for no readable picture. */
    private static String section(String base64) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            if (image == null) return null;
            long r = 0, g = 0, b = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    int rgb = image.getRGB(x, y);
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    b += rgb & 0xff;
                }
            }
            if (r > g && r > b) return "fashion";
            if (g > r && g > b) return "home";
            if (b > r && b > g) return "electronics";
            return "beauty";
        } catch (Exception e) {
            return null;
        }
    }
}
