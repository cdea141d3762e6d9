/*
 * The shop's server stand-in, help-and-policies area (part of ShopServer, which asks it first). Endpoints:
 * - return-policy/get-info: the return policy page as WishReturnPolicyInfo reads it ("title_1", "paragraph" nodes
 *   with "text", "collapsible_sections" with "title", "paragraphs", "should_expand"); its first paragraph counts the
 *   items in the cart that ShopServer keeps, and the sections named in collapsible_sections_to_expand[] start
 *   expanded.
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
}
