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
    private final ShopServer server;
    /** The orders placed: by transaction id, in the order placed. */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();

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
