/*
 * The shop's server stand-in, the payments area (part of ShopServer, which asks it first). The signed-in user's
 * saved cards start as catalog.json's "cards" of that user and are kept, with the primary card, while the server
 * runs. Cards are the shop's Braintree cards (payment_processor 1, as cart/get's credit_card_processor). Endpoints:
 * - billing-details/get: the saved payment methods as BillingDetailsResponse reads them: "user_billing_details"
 *   (credit_card_info[]: id, card_type, first_six_digits, last_four_digits, processor; default_card_id),
 *   "payment_processor", "requires_full_billing_address".
 * - billing/update-primary-card ("card_id"): makes that card the primary one; credit-card/delete ("card_id"): removes
 *   it (the primary card's place goes to the first one left). Both answer the billing details as above; a card
 *   that isn't saved answers error code 1.
 * - commerce-cash-cart/get ("amount"): the cart that buys that much commerce cash ("commerce_cash_cart_info": amount,
 *   payment_processor, the card payment mode, its summary rows keyed by that mode's number), with the billing
 *   details and the default address; an amount that isn't above 0 answers error code 1. The cash is paid by card
 *   (the app's card form, whose processor, Braintree, can't be had here), so no purchase reaches this server.
 * - commerce-loan-cart/get ("loan_id"): the cart that repays the user's commerce loan ("commerce_loan_cart_info":
 *   the amount due, payment_processor, its summary rows) with the billing details; the user owes nothing while no
 *   loan was taken, so the amount is 0 (its summary rows say so).
 */
package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Payments implements ShopServer.Area {
    private static final int BRAINTREE = 1;
    private static final int CREDIT_CARD_MODE = 1;

    private final ShopServer server;
    /** Each user's saved cards by id (taken from the catalog on the first request), and the primary card's id. */
    private final Map<String, Map<String, JSONObject>> cards = new LinkedHashMap<>();
    private final Map<String, String> primary = new LinkedHashMap<>();

    Payments(ShopServer server) {
        this.server = server;
    }

    @Override
    public MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        synchronized (server) {
            switch (endpoint) {
                case "billing-details/get":
                    return ShopServer.answer(billingDetails());
                case "billing/update-primary-card": {
                    if (!cards().containsKey(params.get("card_id"))) return ShopServer.failure("This card is not saved");
                    primary.put(server.signedIn(), params.get("card_id"));
                    return ShopServer.answer(billingDetails());
                }
                case "credit-card/delete": {
                    if (cards().remove(params.get("card_id")) == null) return ShopServer.failure("This card is not saved");
                    if (params.get("card_id").equals(primary.get(server.signedIn()))) {
                        primary.put(server.signedIn(), cards().isEmpty() ? null : cards().keySet().iterator().next());
                    }
                    return ShopServer.answer(billingDetails());
                }
                case "commerce-cash-cart/get": {
                    double amount = Double.parseDouble(params.getOrDefault("amount", "0"));
                    if (!(amount > 0)) return ShopServer.failure("Pick an amount to add");
                    JSONObject cart = new JSONObject().put("amount", amount).put("payment_processor", BRAINTREE)
                            .put("supported_payment_modes", new JSONArray().put(CREDIT_CARD_MODE))
                            .put("cart_summary_by_payment_mode", summary("Commerce cash", amount));
                    return ShopServer.answer(billingDetails().put("commerce_cash_cart_info", cart)
                            .put("shipping_info", server.defaultAddress()));
                }
                case "commerce-loan-cart/get": {
                    JSONObject cart = new JSONObject().put("amount", 0.0).put("payment_processor", BRAINTREE)
                            .put("cart_summary_by_payment_mode", summary("Loan due", 0));
                    return ShopServer.answer(billingDetails().put("commerce_loan_cart_info", cart));
                }
                default:
                    return null;
            }
        }
    }

    /** The signed-in user's saved cards, by id. */
    private Map<String, JSONObject> cards() throws JSONException {
        String user = server.signedIn();
        if (!cards.containsKey(user)) {
            Map<String, JSONObject> saved = new LinkedHashMap<>();
            JSONObject owner = server.user("id", user);
            JSONArray list = owner == null ? null : owner.optJSONArray("cards");
            for (int j = 0; list != null && j < list.length(); j++) {
                saved.put(list.getJSONObject(j).getString("id"), list.getJSONObject(j));
            }
            cards.put(user, saved);
            primary.put(user, saved.isEmpty() ? null : saved.keySet().iterator().next());
        }
        return cards.get(user);
    }

    /** The user's payment methods as BillingDetailsResponse reads them. */
    private JSONObject billingDetails() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject card : cards().values()) list.put(new JSONObject(card.toString()).put("processor", BRAINTREE));
        JSONObject billing = new JSONObject().put("credit_card_info", list);
        if (primary.get(server.signedIn()) != null) billing.put("default_card_id", primary.get(server.signedIn()));
        return new JSONObject().put("user_billing_details", billing).put("payment_processor", BRAINTREE)
                .put("requires_full_billing_address", false);
    }

    /** The summary rows (the amount and the total) of the card payment mode. */
    private static JSONObject summary(String name, double amount) throws JSONException {
        return new JSONObject().put(String.valueOf(CREDIT_CARD_MODE), new JSONArray()
                .put(new JSONObject().put("name", name).put("value", amount))
                .put(new JSONObject().put("name", "Total").put("value", amount)));
    }
}
