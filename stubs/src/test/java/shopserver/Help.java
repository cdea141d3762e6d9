/*
 * The shop's server stand-in, help-and-policies area (part of ShopServer, which asks it first). Endpoints:
 * - return-policy/get-info: the return policy page as WishReturnPolicyInfo reads it ("title_1", "paragraph" nodes
 *   with "text", "collapsible_sections" with "title", "paragraphs", "should_expand"); its first paragraph counts the
 *   items in the cart that ShopServer keeps, and the sections named in collapsible_sections_to_expand[] start
 *   expanded.
 * - cart/get and the other cart answers (through ShopServer.cartInfo), for a cart that holds items:
 *   "customer_first_policy_spec", the cart's customer-first policy row (a summary whose link opens the policy's
 *   page; the page counts the cart's items).
 */
package shopserver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
}
