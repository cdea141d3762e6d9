/*
 * The shop's server stand-in, the orders area (part of ShopServer, which asks it first). Orders are kept while the
 * server runs. Endpoints:
 * - payment/free-order/place ("cart_id"): places the cart that ShopServer keeps as an order that needs no payment
 *   (its total, less a promo code's share, is $0): the order (transaction id, items, total, the default address)
 *   is kept and the cart emptied; answers its "transaction_id". An empty cart, a cart that still costs something
 *   or one with no address to ship to answers error code 1 with a message.
 * - order-confirmed-items ("transaction_id"): the order-confirmed page as toOrderConfirmedItemList reads it
 *   (order_confirmed_view_list[].order_confirmed_detail_item: transaction_id, title, order_status, extra_message
 *   with the total, shipping_info, product_summaries); an unknown transaction answers error code 1.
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
                    if (server.defaultAddress() == JSONObject.NULL) return ShopServer.failure("Add a shipping address first");
                    String id = String.format(Locale.ROOT, "T%04d", orders.size() + 1);
                    orders.put(id, new JSONObject().put("transaction_id", id).put("items", cart.getJSONArray("items"))
                            .put("total", cart.getDouble("total")).put("shipping_info", server.defaultAddress()));
                    server.cart.clear();
                    server.promoCode = null;
                    server.promoShare = 0;
                    return ShopServer.answer(new JSONObject().put("transaction_id", id));
                }
                case "order-confirmed-items": {
                    JSONObject order = orders.get(params.get("transaction_id"));
                    if (order == null) return ShopServer.failure("This order was not found");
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
                                    order.getString("transaction_id"), order.getDouble("total")))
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
}
