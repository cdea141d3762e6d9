/*
 * The shop's server stand-in, the cart's other jobs (part of ShopServer, which asks it first; the cart itself, with
 * its saved items and the promo code's share, is ShopServer's). Endpoints:
 * - cart/save-for-later ("variation_id"): the item leaves the cart for the saved-for-later list; cart/move-to-cart
 *   ("variation_id"): a saved item goes back into the cart; both answer the cart as cart/get does, and an item that
 *   isn't there answers error code 1 with a message. cart/get-saved: the saved items as the saved-for-later page
 *   reads them ("items", no "next_id"; each with its variation's price, "size" and "color", "" for none);
 *   cart/delete-from-saved ("variation_id") drops a saved item and answers the cart.
 * - promo-code/apply ("promo_code"): WELCOME10 takes 10% off the cart's total, the gift code GIFT100 all of it, a
 *   coupon that the signed-in user redeemed with points (Rewards) its share; answers the cart; any other code
 *   answers error code 1 with a message that names it. promo-code/unapply ("promo_code"): the applied code comes off
 *   (the cart again); a code that isn't applied answers error code 1.
 *   Every cart carries its summary rows (cart_summary_by_payment_mode) and its applied code with a Remove
 *   (promo_codes_applied, promo_codes_remove_button_text_spec), which the review page shows.
 * - Shipping options (kept in ShopServer.shipping; each item's "shipping_time_string" says which): every cart item ("shipping_options") and the review page's grouping of all the cart's items
 *   ("checkout_groupings", its options selected when all the items go by it) offer standard (free) and express ($5.00
 *   an item, added to the cart's shipping and total). cart/update with "shipping_option_id" (the grouping's option,
 *   sent for each item, or an item's own option with a new quantity) keeps that option for the item, then ShopServer
 *   sets the quantity; an option not offered answers error code 1 with a message. An item that a store near the
 *   user stocks also offers pickup (wish_blue, sent with the store's store_id; see Pickup).
 * - The cart's installments (cart/get and every answer that carries the cart): is_br_mx_installments_available,
 *   installments_dropdown_entries (2, 3, 4 installments from a total of $20, $50, $100, eligible by the cart's
 *   total) and the smallest total that allows any. cart/get-installments-learn-more: the installments sheet
 *   ("title", "body": header, paragraph, "table_data" of price and allowed_quantity): those totals, and what the
 *   cart's total allows.
 * - Pay in four: a cart with something to pay offers pay in full or in four with Klarna ("installments_spec",
 *   a Klarna session for the cart), or with Afterpay for a user in an Afterpay country (AU: "afterpay_spec", an
 *   Afterpay checkout session for the cart), which the review page shows; the cart's "user_billing_details" is the signed-in
 *   user's linked Klarna account (catalog users' "klarna"; "klarna_info"), so that user's cart goes on to the review page.
 * - feed/get-universal-feed with feed_id "tabbed_feed_latest" (the empty cart's feed): the catalog's products, the
 *   last added first, as product tiles, paged by offset and count.
 */
package shopserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Carts implements ShopServer.Area {
    private static final String PROMO_CODE = "WELCOME10";
    private static final double PROMO_SHARE = 0.10;
    /** A gift code that pays the whole cart (an order that needs no payment: see Orders). */
    private static final String GIFT_CODE = "GIFT100";
    /** Standard shipping, free. */
    private static final String STANDARD = "standard";
    /** Express shipping, which costs this for each item that goes by it (standard is free). */
    private static final String EXPRESS = "express";
    private static final double EXPRESS_PRICE = 5;

    /** The countries whose pay in four is Afterpay's (Klarna's elsewhere). */
    private static final Set<String> AFTERPAY_COUNTRIES = Set.of("AU");

    /** The installment counts that a cart's total allows, from these totals up. */
    private static final double[] INSTALLMENT_TOTALS = {20, 50, 100};

    private final ShopServer server;

    Carts(ShopServer server) {
        this.server = server;
    }

    @Override
    public MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        synchronized (server) {
            String variationId = params.get("variation_id");
            switch (endpoint) {
                case "cart/save-for-later":
                    return move(variationId, server.cart, server.saved, "This item is not in your cart");
                case "cart/move-to-cart":
                    return move(variationId, server.saved, server.cart, "This item is not saved for later");
                case "cart/delete-from-saved":
                    if (server.saved.remove(variationId) == null) return ShopServer.failure("This item is not saved for later");
                    return server.answerCart();
                case "cart/get-saved":
                    return ShopServer.answer(savedPage());
                case "promo-code/apply":
                    String code = params.getOrDefault("promo_code", "").trim().toUpperCase(Locale.ROOT);
                    Double coupon = server.coupons.getOrDefault(server.signedIn(), Map.of()).get(code); // redeemed with points (Rewards)
                    if (!code.equals(PROMO_CODE) && !code.equals(GIFT_CODE) && coupon == null) {
                        return ShopServer.failure("The promo code " + params.getOrDefault("promo_code", "") + " is not valid");
                    }
                    server.promoCode = code;
                    server.promoShare = coupon != null ? coupon : code.equals(GIFT_CODE) ? 1 : PROMO_SHARE;
                    return server.answerCart();
                case "promo-code/unapply":
                    if (server.promoCode == null || !server.promoCode.equalsIgnoreCase(params.get("promo_code"))) {
                        return ShopServer.failure("This promo code is not applied");
                    }
                    server.promoCode = null;
                    server.promoShare = 0;
                    return server.answerCart();
                case "cart/update":
                    String itemOption = params.get("shipping_option_id");
                    if (itemOption == null) return null;
                    if (Pickup.PICKUP.equals(itemOption)) {
                        String refused = Pickup.pickUpAt(server, variationId, params.get("store_id"));
                        if (refused != null) return ShopServer.failure(refused);
                    } else if (!STANDARD.equals(itemOption) && !EXPRESS.equals(itemOption)) {
                        return ShopServer.failure("This shipping option is not offered");
                    }
                    if (STANDARD.equals(itemOption)) server.shipping.remove(variationId); else server.shipping.put(variationId, itemOption);
                    return null; // ShopServer sets the quantity and answers the cart
                case "cart/get-installments-learn-more":
                    return ShopServer.answer(installments(server.cartInfo().getDouble("total")));
                case "feed/get-universal-feed":
                    if (!"tabbed_feed_latest".equals(params.get("feed_id"))) return null;
                    return ShopServer.answer(latest(params));
                default:
                    return null;
            }
        }
    }

    /** Moves the variation's quantity from one list to the other; answers the cart as it is then. */
    private MockResponse move(String variationId, Map<String, Integer> from, Map<String, Integer> to, String missing)
            throws JSONException {
        Integer quantity = from.remove(variationId);
        if (quantity == null) return ShopServer.failure(missing);
        to.merge(variationId, quantity, Integer::sum);
        return server.answerCart();
    }

    private JSONObject savedPage() throws JSONException {
        JSONArray items = new JSONArray();
        for (Map.Entry<String, Integer> entry : server.saved.entrySet()) {
            JSONObject product = server.product(entry.getKey());
            JSONObject size = ShopServer.size(product, entry.getKey());
            items.put(new JSONObject().put("product_id", product.getString("id")).put("variation_id", entry.getKey())
                    .put("name", product.getString("name")).put("image_url", "")
                    .put("size", size.optString("size")).put("color", size.optString("color"))
                    .put("price", server.price(entry.getKey()))
                    .put("product_subtotal", server.price(entry.getKey()) * entry.getValue())
                    .put("product_retail_subtotal", product.getDouble("retail") * entry.getValue())
                    .put("merchant_display_name", product.getString("merchant")));
        }
        return new JSONObject().put("items", items);
    }

    /**
     * The installments that the cart offers (cart/get and every answer that carries the cart): one entry for 2, 3 and 4
     * installments, each eligible once the total reaches its amount ("formatted_value"), with what a higher total
     * unlocks, and the smallest total that allows any.
     */
    static void offerInstallments(JSONObject cart, double total) throws JSONException {
        JSONArray entries = new JSONArray();
        for (int i = 0; i < INSTALLMENT_TOTALS.length; i++) {
            String amount = String.format(Locale.US, "$%.2f", INSTALLMENT_TOTALS[i]);
            boolean eligible = total >= INSTALLMENT_TOTALS[i];
            entries.put(new JSONObject().put("num_installments", i + 2).put("eligible", eligible)
                    .put("entry_text", String.format(Locale.US, "%d installments of $%.2f", i + 2, total / (i + 2)))
                    .put("unlock_text", "Unlocks at " + amount).put("formatted_value", amount)
                    .put("formatted_unlock_value", eligible ? "" : amount));
        }
        cart.put("is_br_mx_installments_available", true).put("installments_dropdown_entries", entries)
                .put("min_cart_amount_for_installments", INSTALLMENT_TOTALS[0])
                .put("min_cart_amount_for_installments_formatted", String.format(Locale.US, "$%.2f", INSTALLMENT_TOTALS[0]));
    }

    /**
     * The cart's summary rows (the review page's order summary), under the default payment mode ("0"): the items'
     * total and the order's total; with a promo code applied, that code with what it takes off, and its Remove.
     */
    static void summarize(JSONObject cart, double subtotal, String promoCode, double discount) throws JSONException {
        cart.put("cart_summary_by_payment_mode", new JSONObject().put("0", new JSONArray()
                .put(new JSONObject().put("id", 100).put("name", "Item total").put("value", subtotal))
                .put(new JSONObject().put("id", 400).put("name", "Order total").put("value", cart.getDouble("total")).put("text_bold", true))));
        if (promoCode == null) return;
        String applied = String.format(Locale.US, "%s: $%.2f off", promoCode, discount);
        cart.put("promo_codes_applied", new JSONArray().put(new JSONObject().put("promo_code", promoCode)
                        .put("description_text_spec", new JSONObject().put("text", applied))))
                .put("promo_codes_remove_button_text_spec", new JSONObject().put("text", "Remove"));
    }

    /** An item's shipping as the cart shows it: express or standard. */
    static String shippingText(ShopServer server, String variationId) {
        if (Pickup.PICKUP.equals(server.shipping.get(variationId))) return Pickup.pickupText();
        return EXPRESS.equals(server.shipping.get(variationId)) ? "Express shipping, 3-5 days" : "Standard shipping, 10-15 days";
    }

    /** What an item's shipping costs: express its price, standard nothing. */
    static double shippingPrice(ShopServer server, String variationId) {
        return EXPRESS.equals(server.shipping.get(variationId)) ? EXPRESS_PRICE : 0;
    }

    /** Standard and express shipping as the app's shipping option reads them, the one given selected. */
    static JSONArray shippingOptions(String selected) throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("option_id", STANDARD).put("name", "Standard shipping").put("price", 0)
                        .put("shipping_time_string", "10-15 days").put("selected", STANDARD.equals(selected)))
                .put(new JSONObject().put("option_id", EXPRESS).put("name", "Express shipping").put("price", EXPRESS_PRICE)
                        .put("shipping_time_string", "3-5 days").put("selected", EXPRESS.equals(selected)));
    }

    /** An item's shipping options, the one it goes by selected; pickup where a store near the user stocks it (Pickup). */
    static JSONArray itemShippingOptions(ShopServer server, String variationId) throws JSONException {
        String selected = server.shipping.getOrDefault(variationId, STANDARD);
        JSONObject pickup = Pickup.cartOption(server, List.of(variationId), Pickup.PICKUP.equals(selected));
        return pickup == null ? shippingOptions(selected) : shippingOptions(selected).put(pickup);
    }

    /**
     * The review page's grouping of the cart's items (one shipment of them all), with the options that all of them can
     * move to at once; an option is selected when every item goes by it.
     */
    static void groupForCheckout(ShopServer server, JSONObject cart) throws JSONException {
        JSONArray items = cart.getJSONArray("items");
        if (items.length() == 0) return;
        Set<String> options = new HashSet<>();
        List<String> variationIds = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            variationIds.add(items.getJSONObject(i).getString("variation_id"));
            options.add(server.shipping.getOrDefault(items.getJSONObject(i).getString("variation_id"), STANDARD));
        }
        String selected = options.size() == 1 ? options.iterator().next() : null;
        JSONObject pickup = Pickup.cartOption(server, variationIds, Pickup.PICKUP.equals(selected));
        cart.put("checkout_groupings", new JSONArray().put(new JSONObject().put("type", 0)
                .put("title", new JSONObject().put("text", "Shipping for all items"))
                .put("shipping_options", pickup == null ? shippingOptions(selected) : shippingOptions(selected).put(pickup))
                .put("shipments", new JSONArray().put(new JSONObject().put("items", ShopServer.members(items))))));
    }

    /** The installments learn-more sheet: the totals from which 2, 3, 4 installments are allowed, and the cart's own. */
    private static JSONObject installments(double total) throws JSONException {
        JSONArray table = new JSONArray();
        int allowed = 1;
        for (int i = 0; i < INSTALLMENT_TOTALS.length; i++) {
            table.put(new JSONObject().put("price", String.format(Locale.US, "$%.2f", INSTALLMENT_TOTALS[i]))
                    .put("allowed_quantity", String.valueOf(i + 2)));
            if (total >= INSTALLMENT_TOTALS[i]) allowed = i + 2;
        }
        String paragraph = allowed > 1
                ? String.format(Locale.US, "Your cart's total of $%.2f can be paid in up to %d installments.", total, allowed)
                : String.format(Locale.US, "Installments start at a total of $%.2f.", INSTALLMENT_TOTALS[0]);
        return new JSONObject().put("title", "Pay in installments").put("body", new JSONArray().put(new JSONObject()
                .put("header", "How many installments").put("paragraph", paragraph).put("table_data", table)));
    }

    /** One page of the catalog's products, the last added first. */
    private JSONObject latest(Map<String, String> params) throws JSONException {
        JSONArray products = server.catalog.getJSONArray("products");
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "20"));
        JSONArray tiles = new JSONArray();
        for (int i = products.length() - 1 - offset; i >= 0 && tiles.length() < count; i--) {
            tiles.put(ShopServer.module("product_tile", ShopServer.tile(products.getJSONObject(i))));
        }
        return new JSONObject().put("items", tiles).put("next_offset", offset + tiles.length())
                .put("no_more_items", offset + tiles.length() >= products.length());
    }

    // Pay in four with Klarna (the review page's payment options) and the cart's billing details

    /**
     * A cart with something to pay offers pay in full or in four with Klarna ("installments_spec": section_title,
     * pay_full_spec, klarna_spec with this cart's Klarna session, "klarna_session_spec"), or for a user in an Afterpay
     * country with Afterpay (afterpay_spec: title, amount, cart_total, this cart's Afterpay checkout,
     * "afterpay_session_spec"); a free cart offers none.
     */
    static void offerPayInFour(ShopServer server, JSONObject cart, double total) throws JSONException {
        if (total <= 0) return;
        JSONObject spec = new JSONObject().put("section_title", "Payment").put("pay_full_spec", new JSONObject().put("title", "Pay in full"));
        cart.put("installments_spec", spec);
        JSONObject user = server.user("id", server.signedIn());
        if (user != null && AFTERPAY_COUNTRIES.contains(user.optString("country_code"))) {
            String token = "afterpay-token-" + cart.getString("cart_id");
            spec.put("afterpay_spec", new JSONObject().put("title", "Pay in 4 with Afterpay")
                    .put("subtitle", String.format(Locale.US, "4 payments of $%.2f", total / 4))
                    .put("amount", String.format(Locale.US, "%.2f", total)).put("cart_total", String.format(Locale.US, "%.2f", total))
                    .put("afterpay_session_spec", new JSONObject().put("token", token).put("expires", "")
                            .put("redirect_checkout_url", "https://portal.afterpay.com/checkout/?token=" + token)));
            return;
        }
        spec.put("klarna_spec", new JSONObject().put("title", "Pay in 4 with Klarna")
                .put("subtitle", String.format(Locale.US, "4 payments of $%.2f", total / 4))
                .put("cart_total", String.format(Locale.US, "%.2f", total))
                .put("klarna_session_spec", new JSONObject().put("client_token", "klarna-token-" + cart.getString("cart_id"))
                        .put("session_id", "klarna-" + cart.getString("cart_id"))));
    }

    /**
     * The signed-in user's billing details for the cart ("user_billing_details"): the Klarna account the catalog links
     * ("klarna") and the billing info saved with the server (ShopServer.billing), else none.
     */
    static JSONObject billingDetails(ShopServer server) throws JSONException {
        JSONObject user = server.user("id", server.signedIn());
        JSONObject saved = server.billing.get(server.signedIn());
        if (user == null || (!user.has("klarna") && saved == null)) return null;
        JSONObject details = saved == null ? new JSONObject() : new JSONObject(saved.toString());
        return !user.has("klarna") ? details
                : details.put("klarna_info", new JSONObject().put("email", user.getString("klarna")));
    }
}
