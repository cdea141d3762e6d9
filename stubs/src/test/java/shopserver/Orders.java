/*
 * The shop's server stand-in, the orders area (part of ShopServer, which asks it first). Orders are kept while the
 * server runs. Endpoints:
 * - payment/free-order/place ("cart_id"): places the cart that ShopServer keeps as an order that needs no payment
 *   (its total, less a promo code's share, is $0): the order (transaction id, items, total, the default address)
 *   is kept and the cart emptied; answers its "transaction_id". An empty cart, a cart that still costs something
 *   or one with no address to ship to answers error code 1 with a message.
 * - payment/pix/initiate and payment/boleto/initiate ("currency", "cart_type"): places the cart as an order paid by
 *   Pix (with the Pix billing info that the signed-in user saved, see Payments) or by Boleto: the order (transaction
 *   id, items, total, payment mode, the default address) is kept and the cart emptied; answers its "transaction_id".
 *   An empty cart, one with nothing to pay, no address, or Pix without saved Pix billing info answers error code 1.
 * - payment/stripe/initiate-payment ("currency", "cart_type", "cart_id"; the Stripe placer's): places a Stripe cart
 *   (cart/get's credit_card_processor 2, see Payments) as an order paid with the signed-in user's primary card (the
 *   card made primary, Payments' billing/update-primary-card): the order is kept and the cart emptied as above; answers
 *   its "transaction_id" (no action required). A cart on another processor, an empty one, one with nothing to pay, no
 *   address, or no primary card answers error code 1.
 * - payment/braintree/place-order ("cart_id", "cart_type"; BraintreeOrderPlacer's): charges a Braintree cart to the
 *   signed-in user's primary card: the order is kept and the cart emptied as above; answers its "transaction_id". A card
 *   that needs 3-D Secure (catalog.json's "three_d_secure") is not charged yet: the answer "requires_action", with a
 *   payment's "transaction_id", the card's "nonce" and "bin", and the "amount", waits for
 *   payment/braintree/complete-with-nonce ("transaction_id", "card_nonce" that 3-D Secure gave, "is_cancel"), which then
 *   places the order; without a nonce, or cancelled, it answers error code 1 (nothing paid). A cart on another
 *   processor, an empty one, one with nothing to pay, no address, no primary card, or another user's or an unknown
 *   payment answers error code 1.
 * - order-confirmed-items ("transaction_id"): the order-confirmed page as toOrderConfirmedItemList reads it
 *   (order_confirmed_view_list[].order_confirmed_detail_item: transaction_id, title, order_status, extra_message
 *   with the total and the payment mode, shipping_info, product_summaries); an unknown transaction, or another
 *   user's, answers error code 1. Each order keeps the user who placed it.
 */
package shopserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Orders implements ShopServer.Area {
    private static final int STRIPE = 2;
    private static final int BRAINTREE = 1;
    private final ShopServer server;
    /** The orders placed: by transaction id, in the order placed. */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** The card payments waiting for 3-D Secure (their user and card), by transaction id, and how many were made. */
    private final Map<String, JSONObject> verifying = new LinkedHashMap<>();
    private int payments;

    Orders(ShopServer server) {
        this.server = server;
    }

    @Override
    public MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        synchronized (server) {
            switch (endpoint) {
                case "payment/free-order/place": {
                    JSONObject cart = server.cartInfo();
                    if (cart.getJSONArray("items").length() == 0) return ShopServer.failure("Your cart is empty");
                    if (cart.getDouble("total") > 0) return ShopServer.failure("This order needs a payment");
                    return place(cart, null);
                }
                case "payment/pix/initiate":
                case "payment/boleto/initiate": {
                    JSONObject cart = server.cartInfo();
                    boolean pix = endpoint.equals("payment/pix/initiate");
                    if (cart.getJSONArray("items").length() == 0) return ShopServer.failure("Your cart is empty");
                    if (cart.getDouble("total") <= 0) return ShopServer.failure("This order needs no payment");
                    JSONObject billing = server.billing.get(server.signedIn());
                    if (pix && (billing == null || !billing.has("pix_info"))) return ShopServer.failure("Add your Pix details first");
                    return place(cart, pix ? "Pix" : "Boleto");
                }
                case "payment/stripe/initiate-payment":
                case "payment/braintree/place-order": {
                    JSONObject cart = server.cartInfo();
                    boolean stripe = endpoint.equals("payment/stripe/initiate-payment");
                    if (cart.getInt("credit_card_processor") != (stripe ? STRIPE : BRAINTREE)) {
                        return ShopServer.failure("This cart is not paid through " + (stripe ? "Stripe" : "Braintree"));
                    }
                    if (cart.getJSONArray("items").length() == 0) return ShopServer.failure("Your cart is empty");
                    if (cart.getDouble("total") <= 0) return ShopServer.failure("This order needs no payment");
                    JSONObject card = primaryCard();
                    if (card == null) return ShopServer.failure("Add a card first");
                    if (stripe || !card.optBoolean("three_d_secure")) return place(cart, "card ending in " + card.getString("last_four_digits"));
                    String id = String.format(Locale.ROOT, "P%04d", ++payments);
                    verifying.put(id, new JSONObject().put("user", String.valueOf(server.signedIn())).put("card", card));
                    return ShopServer.answer(new JSONObject().put("transaction_id", id).put("requires_action", true)
                            .put("nonce", "nonce-" + card.getString("id")).put("bin", card.getString("first_six_digits"))
                            .put("amount", String.format(Locale.US, "%.2f", cart.getDouble("total"))));
                }
                case "payment/braintree/complete-with-nonce": {
                    JSONObject payment = verifying.remove(params.getOrDefault("transaction_id", ""));
                    if (payment == null || !payment.getString("user").equals(String.valueOf(server.signedIn()))) {
                        return ShopServer.failure("This payment was not found");
                    }
                    if (params.getOrDefault("card_nonce", "").isEmpty() || "true".equals(params.get("is_cancel"))) {
                        return ShopServer.failure("Your card couldn't be verified with 3-D Secure, so nothing was paid");
                    }
                    return place(server.cartInfo(), "card ending in " + payment.getJSONObject("card").getString("last_four_digits"));
                }
                case "order-confirmed-items": {
                    JSONObject order = orders.get(params.get("transaction_id"));
                    if (order == null || !order.optString("user").equals(String.valueOf(server.signedIn()))) {
                        return ShopServer.failure("This order was not found");
                    }
                    JSONArray items = order.getJSONArray("items");
                    JSONArray summaries = new JSONArray();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        summaries.put(new JSONObject().put("product_id", item.getString("product_id"))
                                .put("title", item.getInt("quantity") + " x " + item.getString("name"))
                                .put("store_name", item.getString("merchant_display_name")).put("product_image", ""));
                    }
                    JSONObject detail = new JSONObject().put("transaction_id", order.getString("transaction_id"))
                            .put("title", "Thank you for your order")
                            .put("order_status", "Order confirmed")
                            .put("extra_message", String.format(Locale.US, "Order %s, total $%.2f",
                                    order.getString("transaction_id"), order.getDouble("total"))
                                    + (order.isNull("payment_mode") ? "" : ", paid by " + order.getString("payment_mode")))
                            .put("shipping_info", order.get("shipping_info"))
                            .put("product_summaries", summaries);
                    return ShopServer.answer(new JSONObject().put("order_confirmed_view_list",
                            new JSONArray().put(new JSONObject().put("order_confirmed_detail_item", detail))));
                }
                default:
                    return null;
            }
        }
    }

    /** The signed-in user's primary card as their billing info names it (Payments' billing/update-primary-card), or null. */
    private JSONObject primaryCard() throws JSONException {
        JSONObject billing = server.billing.get(server.signedIn());
        JSONArray cards = billing == null ? null : billing.optJSONArray("credit_card_info");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("id").equals(billing.optString("default_card_id"))) return cards.getJSONObject(i);
        }
        return null;
    }

    /** Keeps the cart as an order paid by this mode (null: nothing to pay), to the default address, and empties the cart. */
    private MockResponse place(JSONObject cart, String paymentMode) throws JSONException {
        if (server.defaultAddress() == JSONObject.NULL) return ShopServer.failure("Add a shipping address first");
        String id = String.format(Locale.ROOT, "T%04d", orders.size() + 1);
        orders.put(id, new JSONObject().put("transaction_id", id).put("items", cart.getJSONArray("items"))
                .put("total", cart.getDouble("total")).put("shipping_info", server.defaultAddress())
                .put("payment_mode", paymentMode == null ? JSONObject.NULL : paymentMode).put("user", String.valueOf(server.signedIn())));
        server.cart.clear();
        server.promoCode = null;
        server.promoShare = 0;
        return ShopServer.answer(new JSONObject().put("transaction_id", id));
    }
}
