/*
 * The shop's server stand-in, rewards area (part of ShopServer, which asks it first): the user's notifications,
 * rewards points, daily login stamps, referral program and commerce cash, kept for each user while the server runs
 * (the signed-in user: ShopServer.signedIn()). Endpoints:
 * - notifications/get: the notifications ("count", "notifications": num, bucket, type, message, isotime, viewed,
 *   tag, mobile_target_type 0 and the link it opens, "mobile_push_feed_deep_link") of the category "category"
 *   (all when empty), bucket "bucket" holding the 20 newest after the first bucket*20; a notification for one
 *   "user" (Help's pages, for u02) only to that user.
 * - notification/clicked, notification/viewed: marks notification "notification_num" of "bucket_num" read for the
 *   signed-in user; an unknown one answers error code 1.
 * - redeemable-rewards/get-dashboard: "dashboard_info" (total_points_text of the points held: at the start u01 500,
 *   u02 300, u41 200, others none), "rewards" (the rewards redeemed so far, from "offset", "count" of them),
 *   "rewards_end", "next_offset".
 * - redeemable-rewards/points-history: "points_history" (event_type, main_text, date_text, image_url, amount;
 *   newest first) from "offset", "count" of them, "rewards_end", "next_offset".
 * - redeemable-rewards/get-redeemable: the rewards on offer ("redeemable_rewards": reward_type, its cost in the
 *   dialog texts) as WishRewardsRedeemableInfo reads it.
 * - redeemable-rewards/redeem, redeem-and-apply: redeems reward "reward_type": its points taken off, a history
 *   event added, and its coupon (REWARDn-m, n% off) kept as the user's (promo-code/apply takes it: Carts); only
 *   redeem-and-apply also applies it to the cart as a promo code is (redeem_title, redeemed_description: the code,
 *   and whether it is applied); too few points or an unknown reward answers error code 1.
 * - redeemable-rewards/get-info: the info tab's chart of what earns points ("charts": title, row_titles, rows).
 * - daily-login/stamp-summary: the user's stamp card (u01 stamped the three days before the start); the first call
 *   of a day stamps it (one stamp a day, 7 win the coupon): stamp_number, title_text, discount_text,
 *   final_stamp_text, expiry_date, coupon_won.
 * - referral-program-info/get: the signed-in user's code (coupon_code, "WISH-" and the user id), the share link
 *   and texts, the friends who used it (referral_history_items); a user with an earnings account (u02 at the
 *   start) is sent to the earnings page instead (should_redirect_to_jalrerio).
 * - apply-aer-referral-code: applies a friend's code "code" once, crediting $5.00 to the user's earnings
 *   ("dialog_spec" title and body); the user's own code, an unknown one or a second code answers error code 10
 *   (the code from which ReferralCodeRequest shows the answer's message).
 * - get-earnings-center: the earnings page of the signed-in user: the invite section (code, share texts), the
 *   friend's-code section (until one is applied), the balance with its Cash out button, and "cashout_spec" (the
 *   options: commerce cash, to the user's own balance, and PayPal once an address is verified).
 * - get-earnings-center-events ("offset", "count"): the earnings' events, newest first (cash_events, offset,
 *   no_more_items).
 * - aer/cash-out ("amount", "payment_account_id", "account_type"): takes the amount off the earnings and adds it
 *   to commerce cash (type 1) or sends it to the verified PayPal address (type 2); more than the balance, no
 *   amount or an account not the user's answers error code 1.
 * - aer/account/preverify ("email"), aer/account/verify ("email", "verification_code"): sends a code for a PayPal
 *   address (no mail here: the answer tells it), then verifies it and answers the cash-out options with it.
 * - commerce-cash-info/get, commerce-cash-events/get ("offset", "count"), commerce-cash-terms/get: the signed-in
 *   user's balance, the purchase options, the help texts, the balance's events (newest first) and the terms.
 */
package shopserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Rewards implements ShopServer.Area {
    /** The rewards on offer: reward type, points it costs, coupon percent. */
    private static final int[][] OFFERS = {{1, 100, 5}, {2, 250, 10}, {3, 1000, 20}};

    private final ShopServer server;
    private final List<JSONObject> notifications = new ArrayList<>();
    /** By user id: the points, their history, the rewards redeemed, the daily login stamps and the notifications read. */
    private final Map<String, Account> accounts = new HashMap<>();
    /** By user id: commerce cash events and earnings events (amount, text), the friend's code applied, a PayPal address verified. */
    private final Map<String, List<JSONObject>> cashEvents = new HashMap<>();
    private final Map<String, List<JSONObject>> earnings = new HashMap<>();
    private final Map<String, String> friendCodes = new HashMap<>();
    private final Map<String, String> paypal = new HashMap<>();
    /** PayPal addresses waiting for their code. */
    private final Map<String, String> codes = new HashMap<>();

    /** One user's points, with their history and the rewards redeemed, stamps, and the notifications read ("bucket/num"). */
    private static final class Account {
        private final List<JSONObject> history = new ArrayList<>();
        private final List<JSONObject> redeemed = new ArrayList<>();
        private final Set<String> read = new HashSet<>();
        private int points;
        private int stamps;
        private LocalDate stampedOn;
    }

    Rewards(ShopServer server) throws JSONException {
        this.server = server;
        notification(1, "orders", "Orders", "Your order of a Cotton T-shirt has shipped", "wish://product/p01");
        notification(2, "rewards", "Rewards", "You earned 150 points: redeem them for a coupon", "wish://wallet");
        notification(3, "orders", "Orders", "Rate the items you received", "wish://product/p02");
        // The pages that only a link opens (Help's): the buyer guarantee, instructions, a text page, the video contest.
        notification(4, "updates", "Updates", "Every order is covered by our buyer guarantee", "wish://buyer_guarantee").put("user", "u02");
        notification(5, "updates", "Updates", "How to track your order", "wish://instructions?type=1").put("user", "u02");
        notification(6, "updates", "Updates", "Holiday shipping dates", "wish://text_viewer?title=Holiday%20shipping"
                + "&content=Order%20by%20December%2020%20for%20delivery%20before%20the%20holidays.").put("user", "u02");
        notification(7, "updates", "Updates", "Join our video contest", "wish://ugc_video_contest").put("user", "u02");
        points("u01", 1, "Purchase of a Cotton T-shirt", 350);
        points("u01", 2, "Rated the app", 150);
        points("u02", 2, "Reviewed a Denim Jacket", 300);
        points("u41", 1, "Purchase of a Desk Lamp", 200);
        Account ana = accounts.get("u01"); // Ana logged in on the three days before
        ana.stamps = 3;
        ana.stampedOn = LocalDate.now().minusDays(1);
        cashEvent("u01", "Refund of an order", 12.5);
        earning("u02", "Rewards from a friend's first order", 20);
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        Account mine = accounts.computeIfAbsent(user(), user -> new Account());
        List<JSONObject> history = mine.history;
        List<JSONObject> redeemed = mine.redeemed;
        switch (endpoint) {
            case "notifications/get": {
                String category = params.getOrDefault("category", "");
                JSONArray shown = new JSONArray();
                int first = number(params.get("bucket")) * 20;
                int index = 0;
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    JSONObject notification = notifications.get(i);
                    if (!category.isEmpty() && !category.equals(notification.getString("category"))) continue;
                    if (notification.has("user") && !notification.getString("user").equals(server.signedIn())) continue;
                    if (index++ >= first && shown.length() < 20) {
                        shown.put(new JSONObject(notification.toString()).put("viewed", mine.read.contains(key(notification))));
                    }
                }
                return ShopServer.answer(new JSONObject().put("count", shown.length()).put("notifications", shown));
            }
            case "notification/clicked":
            case "notification/viewed":
                for (JSONObject notification : notifications) {
                    if (String.valueOf(notification.getInt("num")).equals(params.get("notification_num"))
                            && String.valueOf(notification.getInt("bucket")).equals(params.get("bucket_num"))) {
                        mine.read.add(key(notification));
                        return ShopServer.answer(new JSONObject());
                    }
                }
                return ShopServer.failure("This notification does not exist");
            case "redeemable-rewards/get-dashboard": {
                int offset = number(params.get("offset"));
                int count = Math.max(1, number(params.getOrDefault("count", "20")));
                JSONArray page = new JSONArray();
                for (int i = offset; i < redeemed.size() && page.length() < count; i++) page.put(redeemed.get(i));
                return ShopServer.answer(new JSONObject()
                        .put("dashboard_info", new JSONObject().put("total_points_text", mine.points + " points")
                                .put("reward_section", 0))
                        .put("rewards", page)
                        .put("rewards_end", offset + page.length() >= redeemed.size())
                        .put("next_offset", offset + page.length()));
            }
            case "redeemable-rewards/points-history": {
                int offset = number(params.get("offset"));
                int count = Math.max(1, number(params.getOrDefault("count", "20")));
                JSONArray page = new JSONArray();
                for (int i = history.size() - 1 - offset; i >= 0 && page.length() < count; i--) page.put(history.get(i));
                return ShopServer.answer(new JSONObject().put("points_history", page)
                        .put("rewards_end", offset + page.length() >= history.size())
                        .put("next_offset", offset + page.length()));
            }
            case "redeemable-rewards/get-redeemable":
                return ShopServer.answer(redeemable());
            case "redeemable-rewards/redeem":
            case "redeemable-rewards/redeem-and-apply":
                for (int[] offer : OFFERS) {
                    if (!String.valueOf(offer[0]).equals(params.get("reward_type"))) continue;
                    if (mine.points < offer[1]) return ShopServer.failure("You need " + offer[1] + " points for this reward");
                    mine.points -= offer[1];
                    String coupon = "REWARD" + offer[2] + "-" + (redeemed.size() + 1);
                    boolean apply = endpoint.endsWith("-and-apply");
                    synchronized (server) { // the coupon is the user's; redeem-and-apply applies it to the cart as a promo code is (Carts)
                        server.coupons.computeIfAbsent(server.signedIn(), user -> new HashMap<>()).put(coupon, offer[2] / 100.0);
                        if (apply) {
                            server.promoCode = coupon;
                            server.promoShare = offer[2] / 100.0;
                        }
                    }
                    JSONObject event = event(mine, 9, offer[2] + "% off coupon " + coupon, -offer[1]);
                    history.add(event.put("discount_type", offer[0]).put("is_discount_used", false));
                    redeemed.add(offer(offer).put("dialog_title", offer[2] + "% off coupon " + coupon));
                    return ShopServer.answer(redeemable().put("redeem_title", "Reward redeemed")
                            .put("redeemed_description", "Coupon " + coupon + " (" + offer[2]
                                    + "% off) " + (apply ? "is applied to your cart" : "is yours: enter it as a promo code in your cart")
                                    + ". " + mine.points + " points left."));
                }
                return ShopServer.failure("This reward does not exist");
            case "redeemable-rewards/get-info":
                JSONArray rows = new JSONArray()
                        .put(row("Buy an item", "50 points a dollar"))
                        .put(row("Review an item", "20 points"))
                        .put(row("Rate the app", "150 points"));
                return ShopServer.answer(new JSONObject().put("charts", new JSONArray().put(new JSONObject()
                        .put("title", "How to earn points")
                        .put("row_titles", new JSONArray().put("Action").put("Points"))
                        .put("rows", rows))));
            case "daily-login/stamp-summary": {
                LocalDate today = LocalDate.now();
                if (!today.equals(mine.stampedOn)) {
                    mine.stampedOn = today;
                    mine.stamps = mine.stamps % 7 + 1;
                }
                int stamps = mine.stamps;
                return ShopServer.answer(new JSONObject()
                        .put("stamp_number", stamps)
                        .put("title_text", "Day " + stamps + " of 7: today's stamp is yours")
                        .put("discount_text", "Log in 7 days in a row for 30% off")
                        .put("final_stamp_text", "30% off")
                        .put("expiry_date", today.plusDays(7 - stamps).toString())
                        .put("coupon_won", stamps == 7)
                        .put("show_stamp_row", true));
            }
            case "referral-program-info/get": {
                String code = code(user());
                JSONArray friends = new JSONArray();
                for (Map.Entry<String, String> used : friendCodes.entrySet()) {
                    if (!used.getValue().equals(code)) continue;
                    friends.put(new JSONObject()
                            .put("referral_name_text_spec", new JSONObject().put("text", name(used.getKey()) + " joined with your code"))
                            .put("status_text_spec", new JSONObject().put("text", "$5.00 when they buy"))
                            .put("is_complete", false));
                }
                return ShopServer.answer(new JSONObject()
                        .put("should_redirect_to_jalrerio", earnings.containsKey(user()))
                        .put("coupon_code", code)
                        .put("formatted_earnable_amount", "$5.00")
                        .put("info_body_text_specs", new JSONArray()
                                .put(new JSONObject().put("text", "Give friends 20% off their first order"))
                                .put(new JSONObject().put("text", "Get $5.00 when they buy")))
                        .put("share_coupon_subject", "20% off your first order")
                        .put("share_coupon_message", "Use my code " + code + " for 20% off: "
                                + "https://wish.example/invite/" + code)
                        .put("wish_cash_info_title", "How you earn")
                        .put("wish_cash_info_body", "You get $5.00 for each friend's first order")
                        .put("referral_history_items", friends));
            }
            case "apply-aer-referral-code": {
                String code = params.getOrDefault("code", "").trim().toUpperCase();
                if (!code.matches("WISH-U\\d+") || name(code.substring(5).toLowerCase()) == null) {
                    return refusal("This code does not exist");
                }
                if (code.equals(code(user()))) return refusal("You can't use your own code");
                if (friendCodes.containsKey(user())) return refusal("You already used a friend's code");
                friendCodes.put(user(), code);
                earning(user(), "Friend's code " + code, 5);
                return ShopServer.answer(new JSONObject().put("dialog_spec", new JSONObject()
                        .put("title", new JSONObject().put("text", "Code applied"))
                        .put("body", new JSONObject().put("text", "Your friend's code " + code + " gave you $5.00"))));
            }
            case "commerce-cash-info/get":
                return ShopServer.answer(new JSONObject()
                        .put("commerce_cash_specs", new JSONObject().put("purchase_options", new JSONArray()
                                .put(new JSONObject().put("amount", 25.0)).put(new JSONObject().put("amount", 50.0))))
                        .put("commerce_cash_user_info", new JSONObject().put("balance", sum(cashEvents.get(user())))
                                .put("screen_seen", true))
                        .put("commerce_cash_help_info", new JSONObject().put("title", "About commerce cash")
                                .put("items", new JSONArray().put(new JSONObject().put("title", "What is it?")
                                        .put("text", "Credit that pays for your orders")))));
            case "commerce-cash-events/get": {
                List<JSONObject> events = cashEvents.getOrDefault(user(), new ArrayList<>());
                int offset = number(params.get("offset"));
                int count = Math.max(1, number(params.getOrDefault("count", "20")));
                JSONArray page = new JSONArray();
                for (int i = events.size() - 1 - offset; i >= 0 && page.length() < count; i--) page.put(events.get(i));
                return ShopServer.answer(new JSONObject().put("events", page)
                        .put("no_more_items", offset + page.length() >= events.size()));
            }
            case "get-earnings-center":
                return ShopServer.answer(earningsCenter());
            case "get-earnings-center-events": {
                List<JSONObject> events = earnings.getOrDefault(user(), new ArrayList<>());
                int offset = number(params.get("offset"));
                int count = Math.max(1, number(params.getOrDefault("count", "30")));
                JSONArray page = new JSONArray();
                for (int i = events.size() - 1 - offset; i >= 0 && page.length() < count; i--) {
                    JSONObject event = events.get(i);
                    double amount = event.getDouble("amount");
                    page.put(new JSONObject().put("image_url", "")
                            .put("title", text(event.getString("description")))
                            .put("amount", text((amount < 0 ? "-" : "+") + money(Math.abs(amount))))
                            .put("subtitle", text(event.getString("date_text"))));
                }
                return ShopServer.answer(new JSONObject().put("cash_events", page).put("offset", offset + page.length())
                        .put("no_more_items", offset + page.length() >= events.size()));
            }
            case "aer/cash-out": {
                double balance = sum(earnings.get(user()));
                double amount = amount(params.get("amount"));
                boolean toCash = "1".equals(params.get("account_type"));
                String account = toCash ? "cash-" + user() : paypal.get(user());
                if (!(amount > 0)) return ShopServer.failure("Enter an amount to cash out");
                if (account == null || !account.equals(params.get("payment_account_id"))) {
                    return ShopServer.failure("This account is not yours");
                }
                if (amount > balance + 1e-9) return ShopServer.failure("You can cash out up to " + money(balance));
                earning(user(), "Cashed out to " + (toCash ? "commerce cash" : account), -amount);
                if (toCash) cashEvent(user(), "Cashed out from earnings", amount);
                return ShopServer.answer(new JSONObject().put("success_title", "Cash-out sent")
                        .put("success_message", money(amount) + " went to " + (toCash ? "your commerce cash" : account)
                                + ". " + money(balance - amount) + " of earnings left."));
            }
            case "aer/account/preverify": {
                String email = params.getOrDefault("email", "").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return ShopServer.failure("Enter a valid email address");
                String code = String.format(Locale.ROOT, "%06d", Math.floorMod(email.hashCode(), 1000000));
                codes.put(email, code);
                return ShopServer.answer(new JSONObject().put("success_title", "Enter the code we sent to " + email)
                        .put("success_message", "Your code is " + code));
            }
            case "aer/account/verify": {
                String email = params.getOrDefault("email", "").trim();
                String code = codes.get(email);
                if (code == null || !code.equals(params.getOrDefault("verification_code", "").trim())) {
                    return ShopServer.failure("This code is not right");
                }
                codes.remove(email);
                paypal.put(user(), email);
                return ShopServer.answer(new JSONObject().put("cashout_options", options())
                        .put("title", "PayPal added").put("description", email + " can take your cash-outs"));
            }
            case "commerce-cash-terms/get":
                return ShopServer.answer(new JSONObject().put("terms", new JSONArray()
                        .put(new JSONObject().put("title", "Using your balance").put("text", "Your balance pays for orders in the app."))
                        .put(new JSONObject().put("title", "Refunds").put("text", "Refunds to your balance never expire."))));
            default:
                return null;
        }
    }

    /** The signed-in user's earnings page, as parseJalreRioSpec reads it. */
    private JSONObject earningsCenter() throws JSONException {
        String code = code(user());
        double balance = sum(earnings.get(user()));
        String share = "Use my code " + code + " for 20% off: https://wish.example/invite/" + code;
        JSONObject page = new JSONObject()
                .put("invite_section_spec", new JSONObject()
                        .put("title", text("Invite friends and earn $5.00 each"))
                        .put("button_spec", text("Invite friends"))
                        .put("invite_button_native_share_spec", new JSONObject()
                                .put("subject", "20% off your first order").put("message", share))
                        .put("referral_code_description", text("Your code"))
                        .put("referral_code_spec", text(code))
                        .put("referral_code", code))
                .put("summary_section_spec", new JSONObject()
                        .put("title", text("Your earnings"))
                        .put("balance", text(money(balance)))
                        .put("button_spec", text("Cash out"))
                        .put("feed_title", text("Activity"))
                        .put("cash_out_enabled", balance > 0))
                .put("cashout_spec", new JSONObject()
                        .put("cashout_title", "Cash out")
                        .put("cashout_amount_text", money(balance) + " of earnings")
                        .put("cashout_remaining_text", "Cash out up to " + money(balance))
                        .put("cashout_options_header", "Where it goes")
                        .put("cashout_withdraw_button_text", "Cash out")
                        .put("cashout_options", options()));
        if (!friendCodes.containsKey(user())) {
            page.put("referral_section_spec", new JSONObject()
                    .put("title", text("Got a friend's code?"))
                    .put("subtitle", text("Enter it to earn $5.00"))
                    .put("referral_text_hint", "Friend's code")
                    .put("apply_button_spec", text("Apply")));
        }
        return page;
    }

    /** The cash-out options: the user's commerce cash (from $1.00), PayPal (from $5.00) with the verified address. */
    private JSONArray options() throws JSONException {
        JSONObject email = new JSONObject().put("title", "Add PayPal").put("message", "Enter your PayPal email address")
                .put("hint", "Email").put("button", "Send code");
        JSONObject cash = new JSONObject().put("type", 1).put("name", "Commerce cash").put("min_cashout_amount_localized", 1.0)
                .put("default_payment_account", new JSONObject().put("id", "cash-" + user()).put("display_name", "Your commerce cash"))
                .put("cashout_modal_info", modal("your commerce cash")).put("email_modal_info", email);
        JSONObject pal = new JSONObject().put("type", 2).put("name", "PayPal").put("min_cashout_amount_localized", 5.0)
                .put("cashout_modal_info", modal("PayPal")).put("email_modal_info", email);
        if (paypal.containsKey(user())) {
            pal.put("default_payment_account", new JSONObject().put("id", paypal.get(user())).put("display_name", paypal.get(user())));
        }
        return new JSONArray().put(cash).put(pal);
    }

    private static JSONObject modal(String to) throws JSONException {
        return new JSONObject().put("title", "Cash out $$?").put("message", "It goes to " + to + ".")
                .put("button_confirm", "Confirm").put("button_cancel", "Cancel").put("currency_code", "USD");
    }

    private static MockResponse refusal(String message) throws JSONException {
        return ShopServer.reply(10, message, new JSONObject());
    }

    private static JSONObject text(String text) throws JSONException {
        return new JSONObject().put("text", text);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "$%.2f", amount);
    }

    private static double amount(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double sum(List<JSONObject> events) throws JSONException {
        double sum = 0;
        if (events != null) for (JSONObject event : events) sum += event.getDouble("amount");
        return sum;
    }

    /** The signed-in user's id ("" for a guest), their code and a user's name (null for an unknown id). */
    private String user() {
        String user = server.signedIn();
        return user == null ? "" : user;
    }

    private static String code(String user) {
        return "WISH-" + user.toUpperCase(Locale.ROOT);
    }

    private String name(String user) throws JSONException {
        JSONObject found = server.user("id", user);
        return found == null ? null : found.optString("name", user);
    }

    /** The rewards on offer, with the points each costs. */
    private JSONObject redeemable() throws JSONException {
        JSONArray offers = new JSONArray();
        for (int[] offer : OFFERS) offers.put(offer(offer));
        return new JSONObject().put("redeemable_rewards", offers);
    }

    private static JSONObject offer(int[] offer) throws JSONException {
        return new JSONObject().put("reward_type", offer[0])
                .put("dialog_title", offer[2] + "% off coupon")
                .put("dialog_description", "Costs " + offer[1] + " points")
                .put("redeem_button_text", "Redeem")
                .put("cancel_redeem_button_text", "Cancel");
    }

    private static JSONObject row(String action, String points) throws JSONException {
        return new JSONObject().put("cells", new JSONArray()
                .put(new JSONObject().put("text", action)).put(new JSONObject().put("text", points)));
    }

    private JSONObject notification(int num, String category, String tag, String message, String link) throws JSONException {
        JSONObject notification = new JSONObject().put("num", num).put("bucket", 0).put("type", category)
                .put("category", category).put("message", message).put("isotime", "2026-12-1" + num + "T10:00:00")
                .put("viewed", false).put("mobile_target_type", 0).put("mobile_push_feed_deep_link", link)
                .put("tag", new JSONObject().put("id", category).put("name", tag));
        notifications.add(notification);
        return notification;
    }

    private static JSONObject event(Account account, int type, String text, int amount) throws JSONException {
        return new JSONObject().put("event_type", type).put("main_text", text)
                .put("date_text", LocalDate.now().toString()).put("image_url", "").put("amount", amount)
                .put("transaction_id", "t" + (account.history.size() + 1));
    }

    private void points(String user, int type, String text, int amount) throws JSONException {
        Account account = accounts.computeIfAbsent(user, u -> new Account());
        account.history.add(event(account, type, text, amount));
        account.points += amount;
    }

    /** The key of a notification among those read: its bucket and number. */
    private static String key(JSONObject notification) throws JSONException {
        return notification.getInt("bucket") + "/" + notification.getInt("num");
    }

    private void cashEvent(String user, String text, double amount) throws JSONException {
        cashEvents.computeIfAbsent(user, u -> new ArrayList<>()).add(new JSONObject().put("description", text)
                .put("date_text", LocalDate.now().toString()).put("amount", amount));
    }

    private void earning(String user, String text, double amount) throws JSONException {
        earnings.computeIfAbsent(user, u -> new ArrayList<>()).add(new JSONObject().put("description", text)
                .put("date_text", LocalDate.now().toString()).put("amount", amount));
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
