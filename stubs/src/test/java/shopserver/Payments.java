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
 * - commerce-loan-cart/get ("loan_id"): the cart that repays that loan of the signed-in user (catalog.json's "loans":
 *   id, transaction, due, overdue) as "commerce_loan_cart_info" (the amount due, payment_processor, its summary rows
 *   keyed by the commerce loan mode, 14) with the billing details; another user's or an unknown loan answers error 1.
 * - mobile/get-login-action: the signed-in user's first overdue loan gives the action INSTALLMENTS_OVERDUE_PAYMENT (10)
 *   with its "installments_overdue_spec" (title, message, pay_now_button, transaction_id, commerce_loan_id,
 *   success_sheet_title, and pay_now_deeplink: the loan's cart, wish://commerce_loan_cart/ID); any other user gets no
 *   action.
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
    private static final int COMMERCE_LOAN_MODE = 14;
    private static final int OVERDUE_PAYMENT_ACTION = 10;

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
                    JSONObject loan = loan(params.get("loan_id"));
                    if (loan == null) return ShopServer.failure("This loan is not yours");
                    double due = loan.getDouble("due");
                    // A loan cart's summary is the commerce loan mode's (PaymentMode.CommerceLoan, 14).
                    JSONObject summary = new JSONObject().put(String.valueOf(COMMERCE_LOAN_MODE), new JSONArray()
                            .put(new JSONObject().put("name", "Due for order " + loan.getString("transaction")).put("value", due))
                            .put(new JSONObject().put("name", "Total").put("value", due)));
                    JSONObject cart = new JSONObject().put("amount", due).put("payment_processor", BRAINTREE)
                            .put("cart_summary_by_payment_mode", summary);
                    return ShopServer.answer(billingDetails().put("commerce_loan_cart_info", cart));
                }
                case "mobile/get-login-action": {
                    // The signed-in user's first overdue loan asks to be repaid (WishLoginAction.ActionType
                    // INSTALLMENTS_OVERDUE_PAYMENT, 10); a user without one has no action.
                    JSONArray loans = loans();
                    for (int i = 0; i < loans.length(); i++) {
                        JSONObject loan = loans.getJSONObject(i);
                        if (!loan.optBoolean("overdue")) continue;
                        JSONObject spec = new JSONObject().put("title", "Your payment is overdue")
                                .put("message", String.format(java.util.Locale.ROOT, "$%.2f for order %s was due.",
                                        loan.getDouble("due"), loan.getString("transaction")))
                                .put("pay_now_button", "Pay now").put("transaction_id", loan.getString("transaction"))
                                .put("commerce_loan_id", loan.getString("id")).put("success_sheet_title", "Your loan is repaid")
                                .put("pay_now_deeplink", "wish://commerce_loan_cart/" + loan.getString("id") + "?title=Your%20loan%20is%20repaid");
                        return ShopServer.answer(new JSONObject().put("action_types", new JSONArray().put(OVERDUE_PAYMENT_ACTION))
                                .put("installments_overdue_spec", spec));
                    }
                    return ShopServer.answer(new JSONObject().put("action_types", new JSONArray()));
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

    /** The signed-in user's loans (catalog.json's "loans" of that user). */
    private JSONArray loans() throws JSONException {
        JSONObject user = server.user("id", server.signedIn());
        JSONArray loans = user == null ? null : user.optJSONArray("loans");
        return loans == null ? new JSONArray() : loans;
    }

    /** The signed-in user's loan with this id, or null. */
    private JSONObject loan(String id) throws JSONException {
        for (int i = 0; i < loans().length(); i++) {
            if (loans().getJSONObject(i).getString("id").equals(id)) return loans().getJSONObject(i);
        }
        return null;
    }

    /** The summary rows (the amount and the total) of the card payment mode. */
    private static JSONObject summary(String name, double amount) throws JSONException {
        return new JSONObject().put(String.valueOf(CREDIT_CARD_MODE), new JSONArray()
                .put(new JSONObject().put("name", name).put("value", amount))
                .put(new JSONObject().put("name", "Total").put("value", amount)));
    }
}
