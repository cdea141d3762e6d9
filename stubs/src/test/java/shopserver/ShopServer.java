/*
 * Stand-in for the shop's server, which can't be had: the app calls its API at https://HOST/api/<endpoint>
 * (ApiRequest) with form parameters and reads {"code", "msg", "data"} back (ApiResponse). This one serves the
 * small catalog beside it (shopserver/catalog.json) over HTTPS on this machine, with a certificate made at its
 * start that only this JVM trusts. Endpoints:
 * - get-universal-homepage without section_code: the home page, a tabbed feed with one tab per catalog section;
 *   with section_code: that section's products ("for_you": all of them) as product tiles, paged by offset and
 *   count; the last page ends with the section's showroom video tiles (see Help).
 * - get-product-detail-page and the product page's other endpoints: see Products.
 * - get-related-universal-feed: the other products of the section of the product "contest_id", as product tiles.
 * - all-categories/get: one row of categories, one per catalog section (its code as filter id), and a row of the
 *   catalog's departments, each a link to its category page (see Feeds);
 *   feed/get-universal-feed: the products of the section "feed_id", as product tiles, paged by offset and count
 *   (404 for a feed_id that is no section's code).
 * - search and the Featured tab's deals: see Searches.
 * - cart/add (adds "quantity" of "variation_id" to the cart), cart/update (sets its quantity; 0 takes it out) and
 *   cart/get: the signed-in user's cart, kept for each user while the server runs, with its items and totals (less a promo code's share), and the
 *   items saved for later with the page's groupings when there are any (Carts serves those jobs), and the default
 *   address ("shipping_info", Orders places the order there); its cards go to the processor of the user's country
 *   ("credit_card_processor", see Payments).
 * - login: signs in the catalog's user whose "email" and "password" match, answering its id ("user") and the
 *   screens the app may show it ("supported_screens": the wishlists' page); a login with neither email nor password
 *   (the landing screen's, LoginHelper.createTempUserSession) makes a new temporary user, whom no catalog user is, and
 *   answers its id ("user", "new_user": true); any other sign-in answers error code 1 with a message.
 * - signup: adds a user with this "email" and "password" to the catalog's users, kept while the server runs (so
 *   that it can then sign in), and answers its new id ("user", "new_user": true); an email that is taken, or an
 *   empty email or password, answers error code 1 with a message.
 *   A sign-in that passes (login, signup) also answers the user's experiment buckets ("experiments": the shop's
 *   buckets, catalog.json's "experiments", with a catalog user's own "experiments" over them, which the app keeps
 *   for its next start).
 * - shipping-address/add-or-update (saves the address "address_id", or a new one, and makes it the default;
 *   answers it as "shipping_info") and shipping-address/get-all: the signed-in user's address book (at first the
 *   catalog user's "addresses"), kept while the server runs.
 * Every other endpoint answers 404, which the app treats as a failed request.
 */
package shopserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopServer extends Dispatcher {
    private static ShopServer running;

    final JSONObject catalog;
    /** The other areas' endpoints, each in a class of its own beside this one; asked in this order. */
    private final List<Area> areas = new ArrayList<>();
    /** The cart: quantity by variation id (a product's one variation is its id + "-1"), in the order added. */
    final Map<String, Integer> cart = new LinkedHashMap<>();
    /** The items saved for later (Carts): quantity by variation id; and the promo code applied, with its share off. */
    final Map<String, Integer> saved = new LinkedHashMap<>();
    String promoCode;
    double promoShare;
    /** The collections (section codes) that each user saved, latest first: Feeds keeps them, Links's feeds show them. */
    final Map<String, List<String>> savedCollections = new HashMap<>();
    /** The wishlists area, whose hearts the home sections' tiles carry. */
    Wishlists wishlists;
    /** The free gift claimed into the cart (its variation id), which costs nothing there (Feeds). */
    final List<String> gifts = new ArrayList<>();
    /** The cart items' shipping options other than standard, by variation id (Carts). */
    final Map<String, String> shipping = new HashMap<>();
    /** The billing info that each user saved with the server (Payments: Pix, OXXO), by user id: user_billing_details' keys. */
    final Map<String, JSONObject> billing = new HashMap<>();
    /** Each user's address book (by user id): addresses by id, in the order added, and the default one's id. */
    private final Map<String, Map<String, JSONObject>> addressBooks = new HashMap<>();
    private final Map<String, String> defaultAddressIds = new HashMap<>();
    /** The coupons that each user redeemed with points (Rewards): code to the share it takes off, which promo-code/apply takes (Carts). */
    final Map<String, Map<String, Double>> coupons = new HashMap<>();
    /** The user whose "login" or "signup" came last; null before either. */
    private String signedIn;
    /** Each user's cart (the fields above from cart to shipping) while another user is signed in, by user id. */
    private final Map<String, CartState> carts = new HashMap<>();
    private final MockWebServer web = new MockWebServer();
    /** Requests that reached the server so far, and those of them still being answered. */
    private final AtomicInteger received = new AtomicInteger();
    private final AtomicInteger answering = new AtomicInteger();
    /** The cookies that the last request carried (its Cookie header), or null. */
    private volatile String cookies;

    private ShopServer(JSONObject catalog) {
        this.catalog = catalog;
    }

    /** One area of the server: the answer to an endpoint, or null where the endpoint is not the area's. */
    interface Area {
        MockResponse serve(String endpoint, Map<String, String> params) throws JSONException;
    }

    /**
     * Starts the server once per JVM and makes this JVM trust its certificate (javax.net.ssl.trustStore), so
     * that HTTP clients built afterwards reach it. Returns the host that the app's ServerHost setting takes.
     */
    public static synchronized String start() throws Exception {
        if (running == null) {
            JSONObject catalog;
            try (InputStream in = ShopServer.class.getResourceAsStream("catalog.json")) {
                catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            ShopServer server = new ShopServer(catalog);
            // the areas, one class each beside this one (each a ShopServer.Area): server.areas.add(new Xyz(server));
            server.areas.add(new Rewards(server));
            server.areas.add(new Settings(server));
            server.areas.add(new Accounts(server));
            server.areas.add(new Searches(server));
            server.areas.add(new Links(server));
            server.areas.add(new AppConfig(server));
            server.areas.add(new UserState(server));
            Profiles profiles = new Profiles(server);
            server.areas.add(profiles);
            server.areas.add(new Carts(server));
            server.areas.add(new Orders(server));
            server.areas.add(new Payments(server));
            Wishlists wishlists = server.wishlists = new Wishlists(server, profiles);
            server.areas.add(wishlists);
            server.areas.add(new Products(server, wishlists));
            server.areas.add(new Feeds(server, profiles));
            server.areas.add(new Help(server));
            server.areas.add(new Pickup(server));
            HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
            SSLSocketFactory sockets = new HandshakeCertificates.Builder().heldCertificate(certificate).build()
                    .sslSocketFactory();
            // Robolectric later puts Conscrypt first among the security providers, and the JDK's TLS classes
            // can't set themselves up with it: a first socket sets them up now, with the JDK's own providers.
            sockets.createSocket().close();
            server.web.useHttps(sockets, false);
            server.web.setDispatcher(server);
            server.web.start(InetAddress.getLoopbackAddress(), 0);
            trust(certificate);
            running = server;
        }
        return "localhost:" + running.web.getPort();
    }

    private static void trust(HeldCertificate certificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("shop-server", certificate.certificate());
        File file = File.createTempFile("shop-server", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "shop-server".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "shop-server");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * How many requests have reached the server, or -1 while one of them is still being answered: the tests
     * wait until this stays the same.
     */
    public static int requests() {
        if (running == null) return 0;
        return running.answering.get() > 0 ? -1 : running.received.get();
    }

    /** The cookies that the last request carried (its Cookie header; the developer settings' cookies), or null. */
    public static String cookies() {
        return running == null ? null : running.cookies;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        cookies = request.getHeader("Cookie");
        received.incrementAndGet();
        answering.incrementAndGet();
        try {
            return serve(request);
        } finally {
            answering.decrementAndGet();
        }
    }

    private MockResponse serve(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String endpoint = path.startsWith("/api/") ? path.substring("/api/".length()) : path;
        try {
            Map<String, String> params = form(request.getBody().readUtf8());
            for (Area area : areas) {
                MockResponse response = area.serve(endpoint, params);
                if (response != null) return response;
            }
            switch (endpoint) {
                case "get-universal-homepage":
                    return answer(params.get("section_code") == null ? homepage() : section(params));
                case "get-related-universal-feed":
                    return related(params);
                case "cart/add":
                case "cart/update":
                    return changeCart(endpoint.equals("cart/add"), params);
                case "all-categories/get":
                    return answer(categories());
                case "feed/get-universal-feed":
                    if (!isSection(params.get("feed_id"))) return new MockResponse().setResponseCode(404);
                    return answer(tiles(params, "items", product -> inSection(product, params.get("feed_id"))));
                case "cart/get":
                    return answerCart();
                case "login":
                    return login(params.get("email"), params.get("password"));
                case "signup":
                    return signup(params.get("email"), params.get("password"));
                case "shipping-address/add-or-update":
                    return answer(new JSONObject().put("shipping_info", saveAddress(params)));
                case "shipping-address/get-all":
                    return answer(addressBook());
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (JSONException | RuntimeException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** The home page: one tabbed feed whose tabs are the catalog's sections. */
    private JSONObject homepage() throws JSONException {
        JSONArray tabs = new JSONArray();
        JSONArray sections = catalog.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            tabs.put(new JSONObject()
                    .put("title", new JSONObject().put("text", section.getString("title")))
                    .put("page_section_code", section.getString("code")));
        }
        JSONObject tabbedFeed = new JSONObject().put("tab_items", tabs).put("is_homepage", true)
                .put("page_code", "homepage");
        return new JSONObject()
                .put("modules", new JSONArray().put(module("tabbed_feed", tabbedFeed)))
                .put("next_offset", 1)
                .put("no_more_items", true);
    }

    /** One page of a section's products, from "offset", at most "count" of them. */
    private JSONObject section(Map<String, String> params) throws JSONException {
        return Help.withVideoTiles(wishlists.withHearts(tiles(params, "modules", product -> inSection(product, params.get("section_code")))),
                catalog, params.get("section_code"));
    }

    static boolean inSection(JSONObject product, String code) throws JSONException {
        return "for_you".equals(code) || product.getString("section").equals(code);
    }

    boolean isSection(String code) throws JSONException {
        JSONArray sections = catalog.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            if (sections.getJSONObject(i).getString("code").equals(code)) return true;
        }
        return false;
    }

    /** The categories page: one row with a category per catalog section, its code as the category's filter id. */
    private JSONObject categories() throws JSONException {
        JSONArray specs = new JSONArray();
        JSONArray sections = catalog.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            specs.put(new JSONObject()
                    .put("caption_text_spec", new JSONObject().put("text", sections.getJSONObject(i).getString("title")))
                    .put("media_spec", new JSONObject().put("media_type", "image").put("media_url", ""))
                    .put("filter_id", sections.getJSONObject(i).getString("code")));
        }
        Feeds.freeGiftsCategory(this, specs); // the free gifts' feed
        JSONObject row = new JSONObject().put("category_specs", specs).put("num_columns", 3).put("num_columns_tablet", 5);
        // a second row: the departments (Feeds), each opening its category page through a link
        JSONArray departments = catalog.getJSONArray("departments");
        JSONArray links = new JSONArray();
        for (int i = 0; i < departments.length(); i++) {
            JSONObject department = departments.getJSONObject(i);
            links.put(new JSONObject().put("caption_text_spec", new JSONObject().put("text", department.getString("title")))
                    .put("media_spec", new JSONObject().put("media_type", "image").put("media_url", "")
                            .put("deeplink", "wish://tabbed_categories_page?category_id=" + department.getString("id")
                                    + "&title=" + department.getString("title"))));
        }
        JSONObject departmentRow = new JSONObject().put("category_specs", links).put("num_columns", 3).put("num_columns_tablet", 5)
                .put("title_text_spec", new JSONObject().put("text", "Departments"));
        return new JSONObject().put("categories", new JSONArray().put(row).put(departmentRow));
    }

    /** One page, from "offset", at most "count", of the catalog's products that match, as product tiles under key. */
    JSONObject tiles(Map<String, String> params, String key, Match match) throws JSONException {
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "30"));
        JSONArray products = catalog.getJSONArray("products");
        JSONArray tiles = new JSONArray();
        int matched = 0;
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (!match.test(product)) continue;
            if (matched++ >= offset && tiles.length() < count) tiles.put(module("product_tile", tile(product)));
        }
        return new JSONObject()
                .put(key, tiles)
                .put("next_offset", offset + tiles.length())
                .put("no_more_items", offset + tiles.length() >= matched);
    }

    interface Match {
        boolean test(JSONObject product) throws JSONException;
    }

    /** The products related to "contest_id" (a product id): the others of its section, as product tiles. */
    private MockResponse related(Map<String, String> params) throws JSONException {
        JSONObject product = product(params.get("contest_id") + "-1");
        if (product == null) return new MockResponse().setResponseCode(404);
        return answer(tiles(params, "items", other -> other.getString("section").equals(product.getString("section"))
                && !other.getString("id").equals(product.getString("id"))));
    }

    /** Adds to, or sets, a variation's quantity in the cart; a variation that isn't in the catalog gets 404. */
    private synchronized MockResponse changeCart(boolean add, Map<String, String> params) throws JSONException {
        String variationId = params.get("variation_id");
        JSONObject product = product(variationId);
        if (product == null) return new MockResponse().setResponseCode(404);
        if (add && size(product, variationId).optInt("stock", 1) == 0) return failure("This size is sold out");
        int quantity = Integer.parseInt(params.getOrDefault("quantity", "1"));
        int newQuantity = (add ? cart.getOrDefault(variationId, 0) : 0) + quantity;
        if (newQuantity > 0) cart.put(variationId, newQuantity); else cart.remove(variationId);
        return answerCart();
    }

    /** The answer of cart/get and of every endpoint that answers the cart: the cart, the default address and the billing details. */
    synchronized MockResponse answerCart() throws JSONException {
        return answer(new JSONObject().put("cart_info", cartInfo())
                .put("shipping_info", defaultAddress()).put("user_billing_details", Carts.billingDetails(this)));
    }

    /**
     * The cart as the app reads it ("cart_info"): its items, their count, subtotal and total (the items' shipping added, a promo
     * code's share of the subtotal taken off); with saved items, those too and the cart's two groupings (its items, saved for later).
     */
    synchronized JSONObject cartInfo() throws JSONException {
        shipping.keySet().retainAll(cart.keySet());
        gifts.retainAll(cart.keySet());
        JSONArray items = new JSONArray();
        int count = 0;
        double subtotal = 0;
        double shippingTotal = 0;
        for (Map.Entry<String, Integer> entry : cart.entrySet()) {
            items.put(item(entry.getKey(), entry.getValue()));
            count += entry.getValue();
            subtotal += price(entry.getKey()) * entry.getValue();
            shippingTotal += Carts.shippingPrice(this, entry.getKey());
        }
        double discount = Math.round(subtotal * promoShare * 100) / 100.0;
        double total = subtotal - discount + shippingTotal;
        JSONObject info = new JSONObject().put("cart_id", "cart").put("items", items).put("total_item_count", count)
                .put("subtotal", subtotal).put("shipping", shippingTotal).put("total", total).put("credit_card_processor", Payments.processor(this))
                .put("cart_item_count_spec", new JSONObject().put("cart_item_count", count)
                        .put("cart_title_with_item_count", "Cart").put("cart_order_total_key", "Order total")
                        .put("cart_order_total", String.format(Locale.US, "$%.2f", total)));
        if (promoCode != null) {
            info.put("applied_code_message", String.format(Locale.US, "%s applied: $%.2f off", promoCode, discount));
        }
        Carts.offerInstallments(info, total);
        Carts.offerPayInFour(this, info, total);
        Payments.offerPaymentModes(this, info, total);
        Carts.summarize(info, subtotal, promoCode, discount);
        Help.customerFirstPolicy(info, count);
        Carts.groupForCheckout(this, info);
        if (!saved.isEmpty()) {
            JSONArray savedItems = new JSONArray();
            for (Map.Entry<String, Integer> entry : saved.entrySet()) savedItems.put(item(entry.getKey(), entry.getValue()));
            info.put("saved_items", savedItems).put("cart_groupings", new JSONArray()
                    .put(grouping(0, null, items))
                    .put(grouping(2, "Saved for later (" + savedItems.length() + ")", savedItems)));
        }
        return info;
    }

    /** One item of the cart (or of the saved ones) as the app reads it. */
    private JSONObject item(String variationId, int quantity) throws JSONException {
        JSONObject product = product(variationId);
        JSONObject size = size(product, variationId);
        return new JSONObject()
                .put("product_id", product.getString("id"))
                .put("variation_id", variationId)
                .put("name", product.getString("name"))
                .put("size", size.optString("size")).put("color", size.optString("color"))
                .put("quantity", quantity)
                .put("inventory", 10)
                .put("max_quantity_allowed", 10)
                .put("merchant_display_name", product.getString("merchant"))
                .put("price", price(variationId)).put("is_free_gift", gifts.contains(variationId))
                .put("retail_price", product.getDouble("retail"))
                .put("product_subtotal", price(variationId) * quantity)
                .put("shipping_price", Carts.shippingPrice(this, variationId)).put("shipping_time_string", Carts.shippingText(this, variationId))
                .put("shipping_options", Carts.itemShippingOptions(this, variationId));
    }

    /** A grouping of the cart's page ("type": 0 the cart's items, 2 saved for later) naming its items by index. */
    private static JSONObject grouping(int type, String title, JSONArray items) throws JSONException {
        JSONObject grouping = new JSONObject().put("type", type).put("items", members(items));
        if (title != null) {
            grouping.put("title", new JSONObject().put("text", title))
                    .put("view_all_text_spec", new JSONObject().put("text", "View all"));
        }
        return grouping;
    }

    private static final String[] ADDRESS_KEYS = {"name", "street_address1", "street_address2", "street_address3",
            "street_name", "street_number", "neighborhood", "city", "state", "state_code", "region", "zipcode",
            "country_code", "phone_number", "identity_number", "email"};

    /** Saves the address's fields under its id ("address_id", or a new one) in the signed-in user's book and makes it the default. */
    private synchronized JSONObject saveAddress(Map<String, String> params) throws JSONException {
        Map<String, JSONObject> addresses = addresses();
        String id = params.get("address_id");
        if (id == null || id.isEmpty()) id = "a" + (addresses.size() + 1);
        JSONObject address = new JSONObject().put("id", id);
        for (String key : ADDRESS_KEYS) {
            if (params.get(key) != null) address.put(key, params.get(key));
        }
        addresses.put(id, address);
        defaultAddressIds.put(String.valueOf(signedIn), id);
        return address;
    }

    /** The signed-in user's default address (where an order goes), or JSON null. */
    synchronized Object defaultAddress() throws JSONException {
        Map<String, JSONObject> addresses = addresses();
        String id = defaultAddressIds.get(String.valueOf(signedIn));
        return id == null ? JSONObject.NULL : addresses.get(id);
    }

    private synchronized JSONObject addressBook() throws JSONException {
        Map<String, JSONObject> addresses = addresses();
        String id = defaultAddressIds.get(String.valueOf(signedIn));
        return new JSONObject().put("addresses", new JSONArray(addresses.values()))
                .put("default_address_id", id == null ? JSONObject.NULL : id);
    }

    /** The signed-in user's address book: at first the catalog user's "addresses", the first of them the default. */
    private Map<String, JSONObject> addresses() throws JSONException {
        Map<String, JSONObject> book = addressBooks.get(String.valueOf(signedIn));
        if (book != null) return book;
        addressBooks.put(String.valueOf(signedIn), book = new LinkedHashMap<>());
        JSONObject user = user("id", signedIn);
        JSONArray given = user == null ? null : user.optJSONArray("addresses");
        for (int i = 0; given != null && i < given.length(); i++) {
            book.put(given.getJSONObject(i).getString("id"), given.getJSONObject(i));
            defaultAddressIds.putIfAbsent(String.valueOf(signedIn), given.getJSONObject(i).getString("id"));
        }
        return book;
    }

    /** The catalog product that has a variation of this id (its id + "-1", "-2"... one a size), or null. */
    JSONObject product(String variationId) throws JSONException {
        JSONArray products = catalog.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (size(products.getJSONObject(i), variationId) != null) return products.getJSONObject(i);
        }
        return null;
    }

    /** The size of the product that this variation id names ({} for a product without sizes), or null. */
    static JSONObject size(JSONObject product, String variationId) throws JSONException {
        String id = product.getString("id");
        JSONArray sizes = product.optJSONArray("sizes");
        for (int n = 1; n <= (sizes == null ? 1 : sizes.length()); n++) {
            if ((id + "-" + n).equals(variationId)) return sizes == null ? new JSONObject() : sizes.getJSONObject(n - 1);
        }
        return null;
    }

    /** The price of a variation: its size's, else its product's. */
    double price(String variationId) throws JSONException {
        JSONObject product = product(variationId);
        if (gifts.contains(variationId)) return 0; // a claimed free gift costs nothing
        return size(product, variationId).optDouble("price", product.getDouble("price"));
    }

    private synchronized MockResponse signup(String email, String password) throws JSONException {
        if (user("email", email) != null) return failure("This email is already in use");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) return failure("Enter an email and a password");
        JSONArray users = catalog.getJSONArray("users");
        int number = users.length() + 1;
        while (user("id", String.format(Locale.ROOT, "u%02d", number)) != null) number++; // the first number no user has
        String id = String.format(Locale.ROOT, "u%02d", number);
        users.put(new JSONObject().put("id", id).put("email", email).put("password", password));
        signIn(id);
        return answer(new JSONObject().put("user", id).put("new_user", true).put("experiments", catalog.getJSONObject("experiments")));
    }

    /**
     * Signs this user in: the cart fields hold their cart from now on, and the user signed in before keeps theirs; a
     * temporary user's items (a guest's, who is no catalog user) come along into the cart of the one who signs in.
     */
    private void signIn(String id) throws JSONException {
        Map<String, Integer> brought = signedIn != null && user("id", signedIn) == null ? new LinkedHashMap<>(cart) : Map.of();
        carts.computeIfAbsent(String.valueOf(signedIn), key -> new CartState()).keep(this);
        signedIn = id;
        carts.computeIfAbsent(id, key -> new CartState()).restore(this);
        brought.forEach((variationId, quantity) -> cart.merge(variationId, quantity, Integer::sum));
    }

    /** One user's cart: its items, saved items, claimed gifts, shipping options and promo code. */
    private static final class CartState {
        private final Map<String, Integer> cart = new LinkedHashMap<>();
        private final Map<String, Integer> saved = new LinkedHashMap<>();
        private final List<String> gifts = new ArrayList<>();
        private final Map<String, String> shipping = new HashMap<>();
        private String promoCode;
        private double promoShare;

        void keep(ShopServer server) {
            copy(server.cart, cart);
            copy(server.saved, saved);
            gifts.clear();
            gifts.addAll(server.gifts);
            copy(server.shipping, shipping);
            promoCode = server.promoCode;
            promoShare = server.promoShare;
        }

        void restore(ShopServer server) {
            copy(cart, server.cart);
            copy(saved, server.saved);
            server.gifts.clear();
            server.gifts.addAll(gifts);
            copy(shipping, server.shipping);
            server.promoCode = promoCode;
            server.promoShare = promoShare;
        }

        private static <T> void copy(Map<String, T> from, Map<String, T> to) {
            to.clear();
            to.putAll(from);
        }
    }

    /** The catalog user whose key has this value (in any case), or null. */
    synchronized JSONObject user(String key, String value) throws JSONException {
        JSONArray users = catalog.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).optString(key).equalsIgnoreCase(String.valueOf(value))) return users.getJSONObject(i);
        }
        return null;
    }

    /** The cart's items as a grouping names them: product, variation and their index in the cart. */
    static JSONArray members(JSONArray items) throws JSONException {
        JSONArray members = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            members.put(new JSONObject().put("product_id", items.getJSONObject(i).getString("product_id"))
                    .put("variation_id", items.getJSONObject(i).getString("variation_id")).put("index", i));
        }
        return members;
    }

    /** A merchant's id as its links name it: its name in lower case, words joined by "-" (Basics Co: basics-co). */
    static String merchantId(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", "-");
    }

    /** The id of the signed-in user, or null. */
    synchronized String signedIn() {
        return signedIn;
    }

    static MockResponse failure(String message) throws JSONException {
        return reply(1, message, new JSONObject());
    }

    private synchronized MockResponse login(String email, String password) throws JSONException {
        if (email == null && password == null) {
            signIn("temp" + System.nanoTime());
            return answer(new JSONObject().put("user", signedIn).put("new_user", true).put("experiments", catalog.getJSONObject("experiments")));
        }
        JSONArray users = catalog.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("email").equals(email) && user.getString("password").equals(password)) {
                signIn(user.getString("id"));
                return answer(new JSONObject().put("user", user.getString("id")).put("new_user", false)
                        .put("experiments", experiments(user))
                        .put("supported_screens", new JSONArray().put("wishlist_page")));
            }
        }
        return failure("Wrong email or password");
    }

    /** The shop's experiment buckets, with the catalog user's own ("experiments") over them. */
    private JSONObject experiments(JSONObject user) throws JSONException {
        JSONObject buckets = new JSONObject(catalog.getJSONObject("experiments").toString());
        JSONObject own = user.optJSONObject("experiments");
        JSONArray names = own == null ? null : own.names();
        for (int i = 0; names != null && i < names.length(); i++) buckets.put(names.getString(i), own.get(names.getString(i)));
        return buckets;
    }

    static JSONObject tile(JSONObject product) throws JSONException {
        return new JSONObject()
                .put("id", product.getString("id"))
                .put("name", product.getString("name"))
                .put("is_commerce_product", true)
                .put("commerce_value", product.getDouble("price"))
                .put("value", product.getDouble("retail"))
                .put("merchant_name", product.getString("merchant"));
    }

    static JSONObject module(String type, JSONObject data) throws JSONException {
        return new JSONObject().put("type", type).put("data", data);
    }

    static MockResponse answer(JSONObject data) throws JSONException {
        return reply(0, JSONObject.NULL, data);
    }

    static MockResponse reply(int code, Object message, JSONObject data) throws JSONException {
        JSONObject body = new JSONObject().put("code", code).put("msg", message).put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
