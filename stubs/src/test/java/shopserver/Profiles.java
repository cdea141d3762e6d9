/*
 * The shop's server stand-in, profile area (part of ShopServer): users' profiles and who follows whom, from the
 * catalog's users ("name"; "follows": the user ids each follows, "stores": the merchants each follows, by the name
 * that the products' "merchant" gives). Kept while the server runs: names changed, follows made and undone, photos
 * uploaded. The signed-in user is ShopServer's (signedIn(): whose login or signup came last). Endpoints:
 * - profile/get: the user "user_id" as WishUser reads it ("user": id, name, first_name, last_name (the name's first
 *   word and the rest, until profile/update sets them), profile_pic_url once a photo
 *   is uploaded, country_code once one is picked (Settings' settings/change-country), user_state 1,
 *   is_logged_in_user, is_following by the signed-in user); a user that the catalog does
 *   not hold: error code 1.
 * - profile/update-picture: the signed-in user's new photo, "image" (base64): kept, under a new profile_pic_url on
 *   this host (which serves no images), and the user answered as profile/get does; nobody signed in, or an image
 *   that is empty or not base64: error code 1.
 * - profile/update: the signed-in user's "first_name" and "last_name" are kept and become the name; an empty first
 *   name: error 1.
 *   A sent "age_consent" is kept ("age_consent", "age_consent_time"; user/get-state answers it), and a request
 *   without "first_name" (age verification's) leaves the name as it is.
 * - merchant/identity/bucket: "show_all" (the profile shows its section tabs).
 * - user/get-ratings: the reviews of the catalog's products whose author is the user "user_id"'s first name;
 *   user/get-images: the user's photos (none are kept); each a page from "offset", at most "count". (The followed
 *   wishlists, user/get-followed-wishlists, are Wishlists'.)
 * - profile/users/scroll: the users of the set "set_id" (USER_ID/followers or USER_ID/following), a page.
 * - user/followed-merchants-get: the stores that "user_id" follows, a page.
 *   A user whose catalog entry has "private_follows" shows these lists to nobody else: error code 1.
 * - user/follow, user/unfollow ("followee_id"), user/followed-merchants/follow, .../unfollow ("merchant_id"):
 *   the signed-in user's follows; nobody signed in, or an unknown user or store: error code 1.
 */
package shopserver;

import static shopserver.ShopServer.answer;
import static shopserver.ShopServer.failure;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Profiles implements ShopServer.Area {
    private final ShopServer server;
    /** Per user id: how many photos the user has uploaded (each under a new URL). */
    private final Map<String, Integer> photos = new LinkedHashMap<>();
    /** Per user id: the users and the stores that user follows. */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    private final Map<String, Set<String>> stores = new LinkedHashMap<>();

    Profiles(ShopServer server) {
        this.server = server;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        String id = params.get("user_id");
        String signedIn = server.signedIn();
        switch (endpoint) {
            case "profile/get":
                JSONObject profile = server.user("id", id);
                if (profile == null) return failure("This user does not exist");
                return answer(new JSONObject().put("user", profile(profile)));
            case "profile/update-picture":
                JSONObject owner = server.user("id", signedIn);
                if (owner == null) return failure("Sign in first");
                byte[] photo;
                try {
                    photo = Base64.getMimeDecoder().decode(params.getOrDefault("image", ""));
                } catch (IllegalArgumentException e) {
                    photo = new byte[0];
                }
                if (photo.length == 0) return failure("This photo could not be read");
                photos.merge(signedIn, 1, Integer::sum);
                owner.put("profile_pic_url", "https://localhost/images/profile/" + signedIn + "-" + photos.get(signedIn) + ".jpg");
                return answer(new JSONObject().put("user", profile(owner)));
            case "profile/update":
                JSONObject me = server.user("id", signedIn);
                if (me == null) return failure("Sign in first");
                if (params.containsKey("age_consent")) {
                    me.put("age_consent", Boolean.parseBoolean(params.get("age_consent")))
                            .put("age_consent_time", System.currentTimeMillis() / 1000);
                }
                if (!params.containsKey("first_name") && params.containsKey("age_consent")) return answer(new JSONObject());
                String first = params.getOrDefault("first_name", "").trim();
                if (first.isEmpty()) return failure("Please enter your first name");
                String last = params.getOrDefault("last_name", "").trim();
                me.put("name", (first + " " + last).trim()).put("first_name", first).put("last_name", last);
                return answer(new JSONObject());
            case "merchant/identity/bucket":
                return answer(new JSONObject().put("bucket", "show_all"));
            case "user/get-ratings":
                JSONObject author = server.user("id", id);
                String authorName = author == null ? "" : author.optString("name", "").split(" ")[0];
                JSONArray ratings = new JSONArray();
                JSONArray products = server.catalog.getJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    JSONArray reviews = product.optJSONArray("reviews");
                    for (int j = 0; reviews != null && j < reviews.length(); j++) {
                        JSONObject review = reviews.getJSONObject(j);
                        if (review.getString("author").equals(authorName)) {
                            ratings.put(new JSONObject().put("id", review.getString("id"))
                                    .put("product_id", product.getString("id")).put("rating", review.getInt("rating"))
                                    .put("comment", review.getString("comment")).put("time", review.getString("date")));
                        }
                    }
                }
                return page("ratings", ratings, params);
            case "user/get-images":
                return page("images", new JSONArray(), params);
            case "profile/users/scroll":
                String[] set = params.getOrDefault("set_id", "").split("/");
                if (set.length != 2 || server.user("id", set[0]) == null) return failure("This list does not exist");
                if (hidden(set[0])) return failure("This user's lists are private");
                JSONArray users = new JSONArray();
                JSONArray all = server.catalog.getJSONArray("users");
                for (int i = 0; i < all.length(); i++) {
                    String other = all.getJSONObject(i).getString("id");
                    boolean listed = set[1].equals("followers") ? follows(other, follows, "follows").contains(set[0])
                            : follows(set[0], follows, "follows").contains(other);
                    if (listed) {
                        users.put(new JSONObject().put("id", other).put("name", all.getJSONObject(i).optString("name"))
                                .put("user_state", 1).put("is_following",
                                        signedIn != null && follows(signedIn, follows, "follows").contains(other)));
                    }
                }
                return page("users", users, params);
            case "user/followed-merchants-get":
                if (server.user("id", id) == null) return failure("This user does not exist");
                if (hidden(id)) return failure("This user's lists are private");
                JSONArray merchants = new JSONArray();
                for (String store : follows(id, stores, "stores")) {
                    merchants.put(new JSONObject().put("id", store).put("display_name", store)
                            .put("is_following", signedIn != null && follows(signedIn, stores, "stores").contains(store)));
                }
                return page("merchants", merchants, params);
            case "user/follow":
            case "user/unfollow":
                return follow(follows, "follows", params.get("followee_id"), server.user("id", params.get("followee_id")) != null,
                        endpoint.equals("user/follow"));
            case "user/followed-merchants/follow":
            case "user/followed-merchants/unfollow":
                return follow(stores, "stores", params.get("merchant_id"), merchant(params.get("merchant_id")),
                        endpoint.endsWith("/follow"));
            default:
                return null;
        }
    }

    /** The signed-in user follows, or stops following, the user or store "followed". */
    private MockResponse follow(Map<String, Set<String>> kind, String key, String followed, boolean exists, boolean on)
            throws JSONException {
        String signedIn = server.signedIn();
        if (signedIn == null) return failure("Sign in first");
        if (!exists) return failure("There is nothing to follow here");
        if (on) follows(signedIn, kind, key).add(followed);
        else follows(signedIn, kind, key).remove(followed);
        return answer(new JSONObject());
    }

    /** The user "userId" as profile/get answers it (a wishlist's owner, Wishlists'), or null where there is none. */
    synchronized JSONObject profile(String userId) throws JSONException {
        JSONObject user = server.user("id", userId);
        return user == null ? null : profile(user);
    }

    /** A user as profile/get answers it, as WishUser reads it. */
    private JSONObject profile(JSONObject user) throws JSONException {
        String id = user.getString("id");
        String name = user.optString("name", "");
        String signedIn = server.signedIn();
        return new JSONObject()
                .put("id", id)
                .put("name", name)
                .put("first_name", user.optString("first_name", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name))
                .put("last_name", user.optString("last_name", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : ""))
                .put("profile_pic_url", user.opt("profile_pic_url"))
                .put("country_code", user.opt("country_code"))
                .put("user_state", 1)
                .put("is_logged_in_user", id.equals(signedIn))
                .put("is_following", signedIn != null && follows(signedIn, follows, "follows").contains(id));
    }

    /** Whether this user's follow lists are private (catalog's "private_follows") and someone else asks. */
    private boolean hidden(String userId) throws JSONException {
        return server.user("id", userId).optBoolean("private_follows") && !userId.equals(server.signedIn());
    }

    /** What the user follows, from the catalog's list under key until the run changes it. */
    private Set<String> follows(String userId, Map<String, Set<String>> kind, String key) throws JSONException {
        if (!kind.containsKey(userId)) {
            Set<String> initial = new LinkedHashSet<>();
            JSONObject user = server.user("id", userId);
            JSONArray listed = user == null ? null : user.optJSONArray(key);
            for (int i = 0; listed != null && i < listed.length(); i++) initial.add(listed.getString(i));
            kind.put(userId, initial);
        }
        return kind.get(userId);
    }

    /** Whether the signed-in user follows the store of this name (Feeds' store page tells). */
    synchronized boolean followsStore(String name) throws JSONException {
        String signedIn = server.signedIn();
        return signedIn != null && follows(signedIn, stores, "stores").contains(name);
    }

    /** Whether a catalog product is sold by the store of this name. */
    private boolean merchant(String name) throws JSONException {
        JSONArray products = server.catalog.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).optString("merchant").equals(name)) return true;
        }
        return false;
    }

    /** One page of items from "offset", at most "count", with the next offset and whether it is the last. */
    private static MockResponse page(String key, JSONArray items, Map<String, String> params) throws JSONException {
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "25"));
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < Math.min(items.length(), offset + count); i++) page.add(items.get(i));
        return answer(new JSONObject().put(key, new JSONArray(page)).put("next_offset", offset + page.size())
                .put("no_more_items", offset + page.size() >= items.length()));
    }
}
