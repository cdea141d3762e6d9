/*
 * The shop's server stand-in, help-and-policies area (part of ShopServer, which asks it first). Endpoints:
 * - return-policy/get-info: the return policy page as WishReturnPolicyInfo reads it ("title_1", "paragraph" nodes
 *   with "text", "collapsible_sections" with "title", "paragraphs", "should_expand"); its first paragraph counts the
 *   items in the cart that ShopServer keeps, and the sections named in collapsible_sections_to_expand[] start
 *   expanded.
 * - cart/get and the other cart answers (through ShopServer.cartInfo), for a cart that holds items:
 *   "customer_first_policy_spec", the cart's customer-first policy row (a summary whose link opens the policy's
 *   page; the page counts the cart's items).
 * - The pages that a link opens (a notification's, see Rewards):
 *   - mobile/get-instructions: the instructions of "type" (1 tracking an order, 2 returning an item) as
 *     "instructions": "header" (title, subtitle: the count of steps), "instructions_list" (index, title); another
 *     type answers error code 1.
 *   - mobile/get-buyer-guarantee: the buyer guarantee page (page_title, page_subtitle with the signed-in user's
 *     name, page_items: the customer-first policy's points, section_title, section_subtitle, section_body).
 *   - ugc-video-contest/get: the video contest of catalog.json's "contest" as "spec": title, official_rules
 *     (expanded_title, collapsed_title), tabs (tabbed_feed_latest: newest first; tabbed_feed_top: most votes first)
 *     and the latest tab's first page (initial_feed_data).
 *   - ugc-video-contest/videos: a page of the tab "tab_id"'s entries (as ratings: id, product_id, comment, time,
 *     user, upvote_count, video_id and video_info; the video itself is not served) from "offset_id" (an index; none: the first), ENTRIES_A_PAGE of them, as "spec" (items,
 *     next_offset_id, no_more_items, tab_info); an unknown tab answers error code 1.
 * - mobile/showroom: the showroom's stories (MediaStoryViewerActivity), one a catalog product with a "video" (its
 *   video collection's id): "media_spec_list" (video_info, products_list, product_title_spec, product_price_spec),
 *   the collection of video_collection_ids[] first, only the section product_category when given, paged from
 *   "offset" ("next_offset", "feed_ended"), under the request's "session_id" or a new one. The video itself is not
 *   served. The home feed's section pages end with a "content_influencer_tile" for each of those videos (ShopServer's
 *   get-universal-homepage calls withVideoTiles), which opens the showroom on its video.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Help implements ShopServer.Area {
    /** The return policy's collapsible sections: a title and its one paragraph each. */
    private static final String[][] SECTIONS = {
            {"How to return an item", "Open the order in your order history and choose Return item."},
            {"Refunds", "A refund goes back to the original payment method within 5 to 10 days."}};

    /** The customer-first policy's points: one banner each, in the cart's summary and on the policy's page. */
    private static final String[] POLICY_POINTS = {"Full refund if your order doesn't arrive",
            "Free returns within 30 days", "Support that answers within 24 hours"};

    private final ShopServer server;

    Help(ShopServer server) {
        this.server = server;
    }

    @Override
    public MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        if (endpoint.equals("mobile/showroom")) return showroom(params);
        if (LINKED_PAGES.contains(endpoint)) return linkedPage(endpoint, params);
        if (!endpoint.equals("return-policy/get-info")) return null;
        int items = 0;
        synchronized (server) {
            for (int quantity : server.cart.values()) items += quantity;
        }
        List<String> expand = Arrays.asList(params.getOrDefault("collapsible_sections_to_expand[]", "").split(","));
        JSONArray sections = new JSONArray();
        for (int i = 0; i < SECTIONS.length; i++) {
            sections.put(new JSONObject().put("title", SECTIONS[i][0])
                    .put("paragraphs", new JSONArray().put(new JSONObject().put("text", SECTIONS[i][1])))
                    .put("should_expand", expand.contains(String.valueOf(i))));
        }
        return ShopServer.answer(new JSONObject().put("title_1", "30-day returns")
                .put("paragraph", new JSONArray().put(new JSONObject().put("text",
                        "The " + items + " item(s) in your cart can be returned within 30 days of delivery.")))
                .put("collapsible_sections", sections));
    }

    /** Adds the customer-first policy row to a cart of this many items (none to an empty cart). */
    static void customerFirstPolicy(JSONObject cartInfo, int items) throws JSONException {
        if (items == 0) return;
        JSONArray points = new JSONArray();
        for (String point : POLICY_POINTS) points.put(banner(point));
        String covered = "Your " + items + " item(s) are covered by our customer-first policy";
        cartInfo.put("customer_first_policy_spec", new JSONObject()
                .put("customer_first_policy_iconed_banner_spec", banner(covered))
                .put("background_color", "#FFFFFF")
                .put("customer_first_policy_info_spec", new JSONObject().put("title", "Customer-first policy")
                        .put("header_banner", banner(covered)).put("banners", points)
                        .put("footer_text", new JSONObject().put("text", "The policy applies to every order in the app.")))
                .put("customer_first_policy_summary_spec", new JSONObject()
                        .put("customer_first_policy_summary_cell_header_spec", new JSONObject().put("text", "Shop with confidence"))
                        .put("customer_first_policy_formatted_link_spec", new JSONObject().put("text", "Customer-first policy"))
                        .put("customer_first_policy_summary_iconed_banner_specs", points))
                .put("refund_policy_spec", "Free returns within 30 days"));
    }

    private static JSONObject banner(String title) throws JSONException {
        return new JSONObject().put("title_spec", new JSONObject().put("text", title));
    }

    // ---- the showroom (MediaStoryViewerActivity): its stories, and the home feed's video tiles that open it ----

    /** The showroom's stories a page. */
    private static final int STORIES_A_PAGE = 5;
    /** How many showroom sessions the server has started. */
    private final AtomicInteger showroomSessions = new AtomicInteger();

    /**
     * mobile/showroom: one page of the showroom's stories ("media_spec_list"), one for each catalog product with a
     * "video" (its id names the video collection): the collection of "video_collection_ids[]" (the tapped video
     * tile's) first, then the others; only the section "product_category" when it names one; from "offset",
     * STORIES_A_PAGE of them, under the request's "session_id" (a new one when it has none).
     */
    private MockResponse showroom(Map<String, String> params) throws JSONException {
        String first = params.getOrDefault("video_collection_ids[]", "");
        String category = params.getOrDefault("product_category", "");
        List<JSONObject> stories = new ArrayList<>();
        JSONArray products = server.catalog.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (!product.has("video") || !category.isEmpty() && !ShopServer.inSection(product, category)) continue;
            stories.add(product.getString("video").equals(first) ? 0 : stories.size(), product);
        }
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(stories.size(), offset + STORIES_A_PAGE); i++) {
            JSONObject product = stories.get(i);
            page.put(new JSONObject()
                    .put("video_info", new JSONObject().put("video_id", product.getString("video")))
                    .put("products_list", new JSONArray().put(ShopServer.tile(product)
                            .put("merchant_storefront_name", product.getString("merchant"))))
                    .put("product_title_spec", new JSONObject().put("text", product.getString("name")))
                    .put("product_price_spec", new JSONObject()
                            .put("text", String.format(Locale.US, "$%.2f", product.getDouble("price")))));
        }
        String session = params.getOrDefault("session_id", "");
        return ShopServer.answer(new JSONObject().put("title", "Showroom")
                .put("session_id", session.isEmpty() ? "showroom-" + showroomSessions.incrementAndGet() : session)
                .put("media_spec_list", page)
                .put("next_offset", offset + page.length())
                .put("feed_ended", offset + page.length() >= stories.size()));
    }

    /**
     * Ends a section's last page of product tiles (ShopServer's get-universal-homepage with a section_code) with a
     * video tile ("content_influencer_tile", which opens the showroom on its video) for each product of that section
     * that has a showroom video: the product's name over its merchant's.
     */
    static JSONObject withVideoTiles(JSONObject page, JSONObject catalog, String section) throws JSONException {
        if (!page.getBoolean("no_more_items")) return page;
        JSONArray products = catalog.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (!product.has("video") || !ShopServer.inSection(product, section)) continue;
            page.getJSONArray("modules").put(ShopServer.module("content_influencer_tile", new JSONObject()
                    .put("id", product.getString("video"))
                    .put("title_spec", new JSONObject().put("text", product.getString("name")))
                    .put("name_spec", new JSONObject().put("text", product.getString("merchant")))));
        }
        return page;
    }

    // ---- the pages that a link opens (instructions, buyer guarantee, the UGC video contest) ----

    private static final List<String> LINKED_PAGES = Arrays.asList("mobile/get-instructions",
            "mobile/get-buyer-guarantee", "ugc-video-contest/get", "ugc-video-contest/videos");
    /** The instructions of each type (1, 2): the title, then the steps. */
    private static final String[][] INSTRUCTIONS = {
            {"Track your order", "Open the Menu and choose Order history", "Tap the order", "Tap Track package"},
            {"Return an item", "Open the order in your order history", "Choose Return item", "Send the parcel within 14 days"}};
    /** The video contest's tabs: filter id and name. */
    private static final String[][] CONTEST_TABS = {{"tabbed_feed_latest", "Latest"}, {"tabbed_feed_top", "Top"}};
    private static final int ENTRIES_A_PAGE = 3;

    private MockResponse linkedPage(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "mobile/get-instructions": {
                String type = params.getOrDefault("type", "");
                if (!type.matches("[12]")) return ShopServer.failure("There are no instructions of this kind");
                String[] instructions = INSTRUCTIONS[Integer.parseInt(type) - 1];
                JSONArray steps = new JSONArray();
                for (int i = 1; i < instructions.length; i++) {
                    steps.put(new JSONObject().put("index", text(String.valueOf(i))).put("title", text(instructions[i])));
                }
                return ShopServer.answer(new JSONObject().put("instructions", new JSONObject()
                        .put("header", new JSONObject().put("title", text(instructions[0]))
                                .put("subtitle", text(steps.length() + " steps")))
                        .put("instructions_list", steps)));
            }
            case "mobile/get-buyer-guarantee": {
                JSONObject user = server.user("id", server.signedIn());
                JSONArray items = new JSONArray();
                for (String point : POLICY_POINTS) items.put(new JSONObject().put("page_item_title", point));
                return ShopServer.answer(new JSONObject().put("page_title", "Buyer guarantee")
                        .put("page_subtitle", (user == null ? "Every" : user.getString("name") + ", every") + " order you place is covered")
                        .put("page_items", items)
                        .put("section_title", "Buyer guarantee").put("section_subtitle", "Shop with confidence")
                        .put("section_body", POLICY_POINTS[0]));
            }
            case "ugc-video-contest/get": {
                JSONObject contest = server.catalog.getJSONObject("contest");
                JSONArray tabs = new JSONArray();
                for (String[] tab : CONTEST_TABS) tabs.put(new JSONObject().put("filter_id", tab[0]).put("name", tab[1]));
                return ShopServer.answer(new JSONObject().put("spec", new JSONObject().put("title", contest.getString("title"))
                        .put("official_rules", new JSONObject().put("expanded_title", text(contest.getString("rules")))
                                .put("collapsed_title", text("Rules")))
                        .put("tabs", tabs)
                        .put("initial_feed_data", new JSONArray().put(entries(CONTEST_TABS[0][0], "")))));
            }
            default: {
                JSONObject page = entries(params.getOrDefault("tab_id", ""), params.getOrDefault("offset_id", ""));
                return page == null ? ShopServer.failure("The contest has no such tab") : ShopServer.answer(new JSONObject().put("spec", page));
            }
        }
    }

    /** A page of the contest's entries in the tab's order, from the offset (an index), or null for an unknown tab. */
    private JSONObject entries(String tabId, String offsetId) throws JSONException {
        int tab = tabId.equals(CONTEST_TABS[0][0]) ? 0 : tabId.equals(CONTEST_TABS[1][0]) ? 1 : -1;
        if (tab < 0) return null;
        JSONArray all = server.catalog.getJSONObject("contest").getJSONArray("entries");
        List<JSONObject> entries = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) entries.add(all.getJSONObject(i));
        entries.sort((a, b) -> tab == 0 ? b.optString("date").compareTo(a.optString("date")) : b.optInt("votes") - a.optInt("votes"));
        int offset = offsetId.matches("\\d+") ? Integer.parseInt(offsetId) : 0;
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(entries.size(), offset + ENTRIES_A_PAGE); i++) {
            JSONObject entry = entries.get(i);
            items.put(new JSONObject().put("id", entry.getString("id")).put("product_id", entry.getString("product"))
                    .put("comment", entry.getString("comment")).put("time", entry.getString("date"))
                    .put("user", new JSONObject().put("id", "a-" + entry.getString("id")).put("name", entry.getString("author"))
                            .put("first_name", entry.getString("author")))
                    .put("upvote_count", entry.getInt("votes")).put("video_id", "video-" + entry.getString("id"))
                    .put("video_info", new JSONObject().put("video_id", "video-" + entry.getString("id"))
                            .put("short_url", "https://localhost/videos/" + entry.getString("id") + ".mp4")
                            .put("preview_url", "https://localhost/images/" + entry.getString("id") + "-preview.png")));
        }
        return new JSONObject().put("items", items).put("next_offset_id", String.valueOf(offset + items.length()))
                .put("no_more_items", offset + items.length() >= entries.size())
                .put("tab_info", new JSONObject().put("filter_id", CONTEST_TABS[tab][0]).put("name", CONTEST_TABS[tab][1]));
    }

    private static JSONObject text(String text) throws JSONException {
        return new JSONObject().put("text", text);
    }
}
