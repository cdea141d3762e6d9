/*
 * The shop's server stand-in, the cart's other jobs (part of ShopServer, which asks it first; the cart itself, with
 * its saved items and the promo code's share, is ShopServer's). Endpoints:
 * - cart/save-for-later ("variation_id"): the item leaves the cart for the saved-for-later list; cart/move-to-cart
 *   ("variation_id"): a saved item goes back into the cart; both answer the cart ("cart_info"), and an item that
 *   isn't there answers error code 1 with a message. cart/get-saved: the saved items as the saved-for-later page
 *   reads them ("items", no "next_id"); cart/delete-from-saved ("variation_id") drops a saved item.
 * - promo-code/apply ("promo_code"): WELCOME10 takes 10% off the cart's total, the gift code GIFT100 all of it;
 *   answers the cart; any other code answers error code 1 with a message that names it. promo-code/unapply
 *   ("promo_code"): the applied code comes off (the cart again); a code that isn't applied answers error code 1.
 * - cart/bulk-change-shipping-option ("shipping_option_id", "standard" or "express"): all the cart's items go by
 *   that option; answers the cart's items ("items", each with its "shipping_option_id"); another option answers
 *   error code 1 with a message.
 * - cart/get-installments-learn-more: the installments sheet ("title", "body": header, paragraph, "table_data" of
 *   price and allowed_quantity): 2, 3 or 4 installments from a total of $20, $50, $100, and what the cart's total
 *   allows.
 * - feed/get-universal-feed with feed_id "tabbed_feed_latest" (the empty cart's feed): the catalog's products, the
 *   last added first, as product tiles, paged by offset and count.
 */
package shopserver;

import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Carts implements ShopServer.Area {
    private static final String PROMO_CODE = "WELCOME10";
    private static final double PROMO_SHARE = 0.10;
    /** A gift code that pays the whole cart (an order that needs no payment: see Orders). */
    private static final String GIFT_CODE = "GIFT100";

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
                    return ShopServer.answer(new JSONObject());
                case "cart/get-saved":
                    return ShopServer.answer(savedPage());
                case "promo-code/apply":
                    String code = params.getOrDefault("promo_code", "").trim().toUpperCase(Locale.ROOT);
                    if (!code.equals(PROMO_CODE) && !code.equals(GIFT_CODE)) {
                        return ShopServer.failure("The promo code " + params.getOrDefault("promo_code", "") + " is not valid");
                    }
                    server.promoCode = code;
                    server.promoShare = code.equals(GIFT_CODE) ? 1 : PROMO_SHARE;
                    return ShopServer.answer(new JSONObject().put("cart_info", server.cartInfo()));
                case "promo-code/unapply":
                    if (server.promoCode == null || !server.promoCode.equalsIgnoreCase(params.get("promo_code"))) {
                        return ShopServer.failure("This promo code is not applied");
                    }
                    server.promoCode = null;
                    server.promoShare = 0;
                    return ShopServer.answer(new JSONObject().put("cart_info", server.cartInfo()));
                case "cart/bulk-change-shipping-option":
                    String option = params.get("shipping_option_id");
                    if (!"standard".equals(option) && !"express".equals(option)) {
                        return ShopServer.failure("This shipping option is not offered");
                    }
                    JSONArray items = server.cartInfo().getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) items.getJSONObject(i).put("shipping_option_id", option);
                    return ShopServer.answer(new JSONObject().put("items", items));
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
        return ShopServer.answer(new JSONObject().put("cart_info", server.cartInfo()));
    }

    private JSONObject savedPage() throws JSONException {
        JSONArray items = new JSONArray();
        for (Map.Entry<String, Integer> entry : server.saved.entrySet()) {
            JSONObject product = server.product(entry.getKey());
            items.put(new JSONObject().put("product_id", product.getString("id")).put("variation_id", entry.getKey())
                    .put("name", product.getString("name")).put("image_url", "")
                    .put("price", product.getDouble("price"))
                    .put("product_subtotal", product.getDouble("price") * entry.getValue())
                    .put("product_retail_subtotal", product.getDouble("retail") * entry.getValue())
                    .put("merchant_display_name", product.getString("merchant")));
        }
        return new JSONObject().put("items", items);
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
}
