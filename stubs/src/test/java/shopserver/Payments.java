/*
 * The shop's server stand-in, the payments area (part of ShopServer, which asks it first). The signed-in user's
 * saved cards start as catalog.json's "cards" of that user and are kept, with the primary card, while the server
 * runs. Cards are stored with the processor of the user's country's carts (payment_processor, as cart/get's
 * credit_card_processor: AU Stripe 2, NL Adyen 3, MX Ebanx 4, any other Braintree 1). Endpoints:
 * - billing-details/get: the saved payment methods as BillingDetailsResponse reads them: "user_billing_details"
 *   (credit_card_info[]: id, card_type, first_six_digits, last_four_digits, processor; default_card_id),
 *   "payment_processor", "requires_full_billing_address".
 * - billing/update-primary-card ("card_id"): makes that card the primary one, with which the user's carts are then paid
 *   (saved as the user's billing info, ShopServer.billing, which cart/get sends); credit-card/delete ("card_id"): removes
 *   it (the primary card's place goes to the first one left). Both answer the billing details as above; a card
 *   that isn't saved answers error code 1.
 * - commerce-cash-cart/get ("amount"): the cart that buys that much commerce cash ("commerce_cash_cart_info": amount,
 *   payment_processor, the card payment mode, its summary rows keyed by that mode's number), with the billing
 *   details and the default address; an amount that isn't above 0 answers error code 1. The cash is paid by card
 *   (the app's card form, whose processor, Braintree, can't be had here), so no purchase reaches this server.
 * - commerce-loan-cart/get ("loan_id"): the cart that repays that loan of the signed-in user (catalog.json's "loans":
 *   id, transaction, due, overdue) as "commerce_loan_cart_info" (the amount due, payment_processor, its summary rows
 *   keyed by the commerce loan mode, 14) with the billing details; another user's or an unknown loan answers error 1,
 *   a repaid one too ("This loan is already repaid").
 * - billing-info/commerce-loan/add-or-update ("loan_id", "amount": the loan cart's Pay, through CommerceLoanHandler):
 *   repays that loan of the signed-in user: the payment (transaction id, loan, amount, payment mode) is kept and the
 *   loan counts as repaid from then on; answers the billing details. An amount other than the one due, an unknown
 *   or another user's loan, or one already repaid answers error 1.
 * - mobile/get-login-action: the signed-in user's first overdue loan gives the action INSTALLMENTS_OVERDUE_PAYMENT (10)
 *   with its "installments_overdue_spec" (title, message, pay_now_button, transaction_id, commerce_loan_id,
 *   success_sheet_title, and pay_now_deeplink: the loan's cart, wish://commerce_loan_cart/ID); a repaid loan and any
 *   other user give no action.
 * - The payment modes that a cart offers (cart/get's "checkout_supported_payment_modes", PaymentMode's numbers): a cart
 *   with something to pay offers the card and the modes of the signed-in user's country ("country_code": BR Pix and
 *   Boleto, MX OXXO, US PayPal, Google Pay, Venmo, Klarna and ACH, NL iDEAL, AU Afterpay); a user without a country, or a
 *   free cart, is offered the card alone (no list). A cart that offers PayPal or Google Pay offers it as an express
 *   checkout too (is_eligible_for_pay_pal_express_checkout, is_eligible_for_google_pay_express_checkout: the cart page's
 *   express buttons).
 * - billing-info/pix/add-or-update ("name", "identity_number": a CPF of 11 digits) and billing-info/oxxo/add-or-update
 *   ("name", "email"): saves that billing info as the signed-in user's (ShopServer.billing, "pix_info" / "oxxo_info"),
 *   which cart/get then sends as the user's billing details; answers them ("user_billing_details"). An empty field or
 *   a CPF that isn't 11 digits answers error code 1 with a message. Orders places the orders paid with them.
 * - The ACH bank accounts: a user's start as catalog.json's "bank_accounts" (id, account_name, last_four_digits), kept
 *   while the server runs; billing-details/get lists them as "braintree_ach_info". billing/delete-payment-method
 *   ("card_id"): removes that bank account; answers the user's billing details as "billing_details"; an account that
 *   isn't the user's answers error code 1. billing/update-primary-card also takes a bank account's id: it becomes the
 *   primary payment (default_card_id), which cart/get's billing details then name; deleting it gives the place back to
 *   the first card.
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
    /** Each user's ACH bank accounts. */
    private final Map<String, JSONArray> banks = new LinkedHashMap<>();
    /** The loan repayments, by user and loan ("USER/LOAN"). */
    private final Map<String, JSONObject> repayments = new LinkedHashMap<>();

    Payments(ShopServer server) {
        this.server = server;
    }

    @Override
    public MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        synchronized (server) {
            switch (endpoint) {
                case "billing-info/pix/add-or-update": {
                    String name = params.getOrDefault("name", "").trim();
                    String cpf = params.getOrDefault("identity_number", "").replaceAll("[.\\-\\s]", "");
                    if (name.isEmpty()) return ShopServer.failure("Enter your name");
                    if (!cpf.matches("\\d{11}")) return ShopServer.failure("Enter a CPF of 11 digits");
                    return ShopServer.answer(new JSONObject().put("user_billing_details",
                            saveBilling("pix_info", new JSONObject().put("name", name).put("identity_number", cpf))));
                }
                case "billing-info/oxxo/add-or-update": {
                    String name = params.getOrDefault("name", "").trim();
                    String email = params.getOrDefault("email", "").trim();
                    if (name.isEmpty() || !email.contains("@")) return ShopServer.failure("Enter your name and email");
                    return ShopServer.answer(new JSONObject().put("user_billing_details",
                            saveBilling("oxxo_info", new JSONObject().put("name", name).put("email", email))));
                }
                case "billing-details/get":
                    return ShopServer.answer(billingDetails());
                case "billing/delete-payment-method": {
                    JSONArray accounts = bankAccounts(), left = new JSONArray();
                    for (int i = 0; i < accounts.length(); i++) {
                        if (!accounts.getJSONObject(i).getString("id").equals(params.get("card_id"))) left.put(accounts.get(i));
                    }
                    if (left.length() == accounts.length()) return ShopServer.failure("This bank account is not saved");
                    banks.put(server.signedIn(), left);
                    removed(params.get("card_id"), "braintree_ach_info");
                    return ShopServer.answer(new JSONObject().put("billing_details", billingDetails().getJSONObject("user_billing_details")));
                }
                case "billing/update-primary-card": {
                    boolean bank = bankAccount(params.get("card_id")) != null;
                    if (!bank && !cards().containsKey(params.get("card_id"))) return ShopServer.failure("This card is not saved");
                    primary.put(server.signedIn(), params.get("card_id"));
                    // The card or bank account picked is the one the user's carts are paid with (cart/get's billing details).
                    JSONObject picked = billingDetails().getJSONObject("user_billing_details");
                    saveBilling(bank ? "braintree_ach_info" : "credit_card_info", picked.getJSONArray(bank ? "braintree_ach_info" : "credit_card_info"));
                    saveBilling("default_card_id", picked.getString("default_card_id"));
                    return ShopServer.answer(billingDetails());
                }
                case "credit-card/delete": {
                    if (cards().remove(params.get("card_id")) == null) return ShopServer.failure("This card is not saved");
                    removed(params.get("card_id"), "credit_card_info");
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
                    if (repayments.containsKey(server.signedIn() + "/" + loan.getString("id"))) {
                        return ShopServer.failure("This loan is already repaid");
                    }
                    double due = loan.getDouble("due");
                    // A loan cart's summary is the commerce loan mode's (PaymentMode.CommerceLoan, 14).
                    JSONObject summary = new JSONObject().put(String.valueOf(COMMERCE_LOAN_MODE), new JSONArray()
                            .put(new JSONObject().put("name", "Due for order " + loan.getString("transaction")).put("value", due))
                            .put(new JSONObject().put("name", "Total").put("value", due)));
                    JSONObject cart = new JSONObject().put("amount", due).put("payment_processor", BRAINTREE)
                            .put("cart_summary_by_payment_mode", summary);
                    return ShopServer.answer(billingDetails().put("commerce_loan_cart_info", cart));
                }
                case "billing-info/commerce-loan/add-or-update": {
                    JSONObject loan = loan(params.get("loan_id"));
                    if (loan == null) return ShopServer.failure("This loan is not yours");
                    String key = server.signedIn() + "/" + loan.getString("id");
                    if (repayments.containsKey(key)) return ShopServer.failure("This loan is already repaid");
                    double amount = Double.parseDouble(params.getOrDefault("amount", "0"));
                    if (Math.abs(amount - loan.getDouble("due")) > 0.005) {
                        return ShopServer.failure(String.format(java.util.Locale.ROOT, "$%.2f is due", loan.getDouble("due")));
                    }
                    repayments.put(key, new JSONObject().put("transaction_id", String.format(java.util.Locale.ROOT, "LR%04d",
                                    repayments.size() + 1)).put("loan_id", loan.getString("id")).put("amount", amount)
                            .put("payment_mode", "PaymentModeCommerceLoan"));
                    return ShopServer.answer(billingDetails());
                }
                case "mobile/get-login-action": {
                    // The signed-in user's first overdue loan asks to be repaid (WishLoginAction.ActionType
                    // INSTALLMENTS_OVERDUE_PAYMENT, 10); a user without one has no action.
                    JSONArray loans = loans();
                    for (int i = 0; i < loans.length(); i++) {
                        JSONObject loan = loans.getJSONObject(i);
                        if (!loan.optBoolean("overdue") || repayments.containsKey(server.signedIn() + "/" + loan.getString("id"))) continue;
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

    /** Saves this billing info (under key) as the signed-in user's; answers the user's billing details as cart/get sends them. */
    private JSONObject saveBilling(String key, Object info) throws JSONException {
        server.billing.computeIfAbsent(server.signedIn(), user -> new JSONObject()).put(key, info);
        return Carts.billingDetails(server);
    }

    /** The signed-in user's ACH bank accounts (catalog.json's "bank_accounts" at first). */
    private JSONArray bankAccounts() throws JSONException {
        JSONObject user = server.user("id", server.signedIn());
        if (!banks.containsKey(server.signedIn())) {
            JSONArray list = user == null ? null : user.optJSONArray("bank_accounts");
            banks.put(server.signedIn(), list == null ? new JSONArray() : new JSONArray(list.toString()));
        }
        return banks.get(server.signedIn());
    }

    /**
     * A saved card or bank account ("id") is removed: the primary's place goes to the first card left, and the billing
     * info saved for the user's carts follows (its list under "key", its default card).
     */
    private void removed(String id, String key) throws JSONException {
        if (id.equals(primary.get(server.signedIn()))) {
            primary.put(server.signedIn(), cards().isEmpty() ? null : cards().keySet().iterator().next());
        }
        JSONObject saved = server.billing.get(server.signedIn());
        if (saved != null && saved.has(key)) {
            JSONObject left = billingDetails().getJSONObject("user_billing_details");
            saved.put(key, left.getJSONArray(key)).put("default_card_id", left.opt("default_card_id"));
        }
    }

    /** The signed-in user's bank account with this id, or null. */
    private JSONObject bankAccount(String id) throws JSONException {
        for (int i = 0; i < bankAccounts().length(); i++) {
            if (bankAccounts().getJSONObject(i).getString("id").equals(id)) return bankAccounts().getJSONObject(i);
        }
        return null;
    }

    /** The processor (PaymentProcessor's numbers) of each country's carts and cards; any other country's is Braintree. */
    private static final Map<String, Integer> COUNTRY_PROCESSORS = Map.of("AU", 2, "NL", 3, "MX", 4);

    /** The processor of the signed-in user's carts and cards (cart/get's credit_card_processor), by the user's country. */
    static int processor(ShopServer server) throws JSONException {
        JSONObject user = server.user("id", server.signedIn());
        return user == null ? BRAINTREE : COUNTRY_PROCESSORS.getOrDefault(user.optString("country_code"), BRAINTREE);
    }

    /** The payment modes (PaymentMode's numbers) that each country offers beside the card (1). */
    // Cash App (13) is offered to no one: the app reads no Cash App session from the cart, without which it can't start.
    private static final Map<String, int[]> COUNTRY_MODES = Map.of("BR", new int[] {10, 8}, "MX", new int[] {9},
            "US", new int[] {2, 3, 12, 4, 16}, "NL", new int[] {11}, "AU", new int[] {6});

    /** The payment modes that the cart offers the signed-in user ("checkout_supported_payment_modes"), by country and total. */
    static void offerPaymentModes(ShopServer server, JSONObject cart, double total) throws JSONException {
        JSONObject user = server.user("id", server.signedIn());
        int[] modes = user == null ? null : COUNTRY_MODES.get(user.optString("country_code"));
        if (modes == null || total <= 0) return;
        JSONArray offered = new JSONArray().put(CREDIT_CARD_MODE);
        for (int mode : modes) {
            offered.put(mode);
            if (mode == 2) cart.put("is_eligible_for_pay_pal_express_checkout", true);
            if (mode == 3) cart.put("is_eligible_for_google_pay_express_checkout", true);
        }
        cart.put("checkout_supported_payment_modes", offered);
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
        int processor = processor(server);
        JSONArray list = new JSONArray();
        for (JSONObject card : cards().values()) list.put(new JSONObject(card.toString()).put("processor", processor));
        JSONObject billing = new JSONObject().put("credit_card_info", list).put("braintree_ach_info", bankAccounts());
        if (primary.get(server.signedIn()) != null) billing.put("default_card_id", primary.get(server.signedIn()));
        return new JSONObject().put("user_billing_details", billing).put("payment_processor", processor)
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
