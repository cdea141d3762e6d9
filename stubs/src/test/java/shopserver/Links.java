/*
 * The deep links' area of the shop's server stand-in (ShopServer): the feeds that a link opens.
 * - feed/get-collection-universal-feed: the collection "feed_tag_id" (a link's wish://collection_feed/TAG), whose
 *   tags are the catalog's section codes ("for_you" holds every product): its products as tiles under "items",
 *   from "offset", at most "count" (404 for a tag that is no section's code).
 */
package shopserver;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class Links implements ShopServer.Area {
    private final ShopServer server;

    Links(ShopServer server) {
        this.server = server;
    }

    @Override
    public MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        if (!endpoint.equals("feed/get-collection-universal-feed")) return null;
        String tag = params.get("feed_tag_id");
        JSONArray sections = server.catalog.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            if (sections.getJSONObject(i).getString("code").equals(tag)) {
                return ShopServer.answer(server.tiles(params, "items",
                        product -> "for_you".equals(tag) || product.getString("section").equals(tag)));
            }
        }
        return new MockResponse().setResponseCode(404);
    }
}
