/*
 * The deep links' area of the shop's server stand-in (ShopServer): the feeds that a link opens.
 * - feed/get-collection-universal-feed: the collection "feed_tag_id" (a link's wish://collection_feed/TAG), whose
 *   tags are the catalog's section codes ("for_you" holds every product): its products as tiles under "items",
 *   from "offset", at most "count" (404 for a tag that is no section's code); its "extra_info": the section's title and
 *   the save item, saved or not for the signed-in user (Feeds keeps the saved collections).
 */
package shopserver;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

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
        if (!server.isSection(tag)) return new MockResponse().setResponseCode(404);
        return ShopServer.answer(server.tiles(params, "items", product -> ShopServer.inSection(product, tag))
                .put("extra_info", Feeds.collectionExtraInfo(server, tag)));
    }
}
