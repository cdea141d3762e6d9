/*
 * The shop's server stand-in, rewards area (part of ShopServer, which asks it first): the user's notifications,
 * rewards points, daily login stamps, referral program and commerce cash, kept while the server runs. Endpoints:
 * - notifications/get: the notifications ("count", "notifications": num, bucket, type, message, isotime, viewed,
 *   tag, mobile_target_type 0 and the link it opens, "mobile_push_feed_deep_link") of the category "category"
 *   (all when empty), bucket "bucket" holding the 20 newest after the first bucket*20.
 * - notification/clicked, notification/viewed: marks notification "notification_num" of "bucket_num" read; an
 *   unknown one answers error code 1.
 * - redeemable-rewards/get-dashboard: "dashboard_info" (total_points_text of the points held), "rewards" (the
 *   rewards redeemed so far, from "offset", "count" of them), "rewards_end", "next_offset".
 * - redeemable-rewards/points-history: "points_history" (event_type, main_text, date_text, image_url, amount;
 *   newest first) from "offset", "count" of them, "rewards_end", "next_offset".
 * - redeemable-rewards/get-redeemable: the rewards on offer ("redeemable_rewards": reward_type, its cost in the
 *   dialog texts) as WishRewardsRedeemableInfo reads it.
 * - redeemable-rewards/redeem, redeem-and-apply: redeems reward "reward_type": its points taken off, a history
 *   event added and its coupon kept as the one applied (redeem_title, redeemed_description); too few points or
 *   an unknown reward answers error code 1.
 * - redeemable-rewards/get-info: the info tab's chart of what earns points ("charts": title, row_titles, rows).
 * - daily-login/stamp-summary: the stamp card; the first call of a day stamps it (one stamp a day, 7 win the
 *   coupon): stamp_number, title_text, discount_text, final_stamp_text, expiry_date, coupon_won.
 * - referral-program-info/get: the user's code (coupon_code, "WISH-" and the user id), the share link and texts,
 *   the friends who used it (referral_history_items).
 * - apply-aer-referral-code: applies a friend's code "code" once ("dialog_spec" title and body); the user's own
 *   code, an unknown one or a second code answers error code 1.
 * - commerce-cash-info/get, commerce-cash-events/get ("offset", "count"), commerce-cash-terms/get: the balance,
 *   the purchase options, the help texts, the balance's events (newest first) and the terms.
 */
package shopserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Rewards implements ShopServer.Area {
    /** The rewards on offer: reward type, points it costs, coupon percent. */
    private static final int[][] OFFERS = {{1, 100, 5}, {2, 250, 10}, {3, 1000, 20}};

    private final ShopServer server;
    private final List<JSONObject> notifications = new ArrayList<>();
    private final List<JSONObject> history = new ArrayList<>();
    private final List<JSONObject> redeemed = new ArrayList<>();
    private final List<JSONObject> cashEvents = new ArrayList<>();
    private int points;
    private int stamps;
    private LocalDate stampedOn;
    private String friendCode;
    private String appliedCoupon;
    private double cash;
    private String signedIn = "u01";

    Rewards(ShopServer server) throws JSONException {
        this.server = server;
        notification(1, "orders", "Orders", "Your order of a Cotton T-shirt has shipped", "wish://product/p01");
        notification(2, "rewards", "Rewards", "You earned 150 points: redeem them for a coupon", "wish://rewards");
        notification(3, "orders", "Orders", "Rate the items you received", "wish://product/p02");
        points(1, "Purchase of a Cotton T-shirt", 350);
        points(2, "Rated the app", 150);
        cashEvent("Refund of an order", 12.5);
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "login":
                JSONArray users = server.catalog.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if (user.getString("email").equals(params.get("email"))
                            && user.getString("password").equals(params.get("password"))) {
                        signedIn = user.getString("id");
                    }
                }
                return null;
            case "notifications/get": {
                String category = params.getOrDefault("category", "");
                JSONArray shown = new JSONArray();
                int first = number(params.get("bucket")) * 20;
                int index = 0;
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    JSONObject notification = notifications.get(i);
                    if (!category.isEmpty() && !category.equals(notification.getString("category"))) continue;
                    if (index++ >= first && shown.length() < 20) shown.put(notification);
                }
                return ShopServer.answer(new JSONObject().put("count", shown.length()).put("notifications", shown));
            }
            case "notification/clicked":
            case "notification/viewed":
                for (JSONObject notification : notifications) {
                    if (String.valueOf(notification.getInt("num")).equals(params.get("notification_num"))
                            && String.valueOf(notification.getInt("bucket")).equals(params.get("bucket_num"))) {
                        notification.put("viewed", true);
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
                        .put("dashboard_info", new JSONObject().put("total_points_text", points + " points")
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
                    if (points < offer[1]) return ShopServer.failure("You need " + offer[1] + " points for this reward");
                    points -= offer[1];
                    appliedCoupon = "REWARD" + offer[2] + "-" + (redeemed.size() + 1);
                    JSONObject event = event(9, offer[2] + "% off coupon " + appliedCoupon, -offer[1]);
                    history.add(event.put("discount_type", offer[0]).put("is_discount_used", false));
                    redeemed.add(offer(offer).put("dialog_title", offer[2] + "% off coupon " + appliedCoupon));
                    return ShopServer.answer(redeemable().put("redeem_title", "Reward redeemed")
                            .put("redeemed_description", "Coupon " + appliedCoupon + " (" + offer[2]
                                    + "% off) is applied to your cart. " + points + " points left."));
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
                if (!today.equals(stampedOn)) {
                    stampedOn = today;
                    stamps = stamps % 7 + 1;
                }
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
                String code = "WISH-" + signedIn.toUpperCase();
                JSONArray friends = new JSONArray();
                if (friendCode != null) {
                    friends.put(new JSONObject()
                            .put("referral_name_text_spec", new JSONObject().put("text", "You joined with " + friendCode))
                            .put("status_text_spec", new JSONObject().put("text", "$5.00 earned"))
                            .put("is_complete", true));
                }
                return ShopServer.answer(new JSONObject()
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
                if (!code.matches("WISH-U\\d+")) return ShopServer.failure("This code does not exist");
                if (code.equals("WISH-" + signedIn.toUpperCase())) return ShopServer.failure("You can't use your own code");
                if (friendCode != null) return ShopServer.failure("You already used a friend's code");
                friendCode = code;
                cashEvent("Friend's code " + code, 5);
                return ShopServer.answer(new JSONObject().put("dialog_spec", new JSONObject()
                        .put("title", new JSONObject().put("text", "Code applied"))
                        .put("body", new JSONObject().put("text", "Your friend's code " + code + " gave you $5.00"))));
            }
            case "commerce-cash-info/get":
                return ShopServer.answer(new JSONObject()
                        .put("commerce_cash_specs", new JSONObject().put("purchase_options", new JSONArray()
                                .put(new JSONObject().put("amount", 25.0)).put(new JSONObject().put("amount", 50.0))))
                        .put("commerce_cash_user_info", new JSONObject().put("balance", cash).put("screen_seen", true))
                        .put("commerce_cash_help_info", new JSONObject().put("title", "About commerce cash")
                                .put("items", new JSONArray().put(new JSONObject().put("title", "What is it?")
                                        .put("text", "Credit that pays for your orders")))));
            case "commerce-cash-events/get": {
                int offset = number(params.get("offset"));
                int count = Math.max(1, number(params.getOrDefault("count", "20")));
                JSONArray page = new JSONArray();
                for (int i = cashEvents.size() - 1 - offset; i >= 0 && page.length() < count; i--) page.put(cashEvents.get(i));
                return ShopServer.answer(new JSONObject().put("events", page)
                        .put("no_more_items", offset + page.length() >= cashEvents.size()));
            }
            case "commerce-cash-terms/get":
                return ShopServer.answer(new JSONObject().put("terms", new JSONArray()
                        .put(new JSONObject().put("title", "Using your balance").put("text", "Your balance pays for orders in the app."))
                        .put(new JSONObject().put("title", "Refunds").put("text", "Refunds to your balance never expire."))));
            default:
                return null;
        }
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

    private void notification(int num, String category, String tag, String message, String link) throws JSONException {
        notifications.add(new JSONObject().put("num", num).put("bucket", 0).put("type", category)
                .put("category", category).put("message", message).put("isotime", "2026-12-1" + num + "T10:00:00")
                .put("viewed", false).put("mobile_target_type", 0).put("mobile_push_feed_deep_link", link)
                .put("tag", new JSONObject().put("id", category).put("name", tag)));
    }

    private JSONObject event(int type, String text, int amount) throws JSONException {
        return new JSONObject().put("event_type", type).put("main_text", text)
                .put("date_text", LocalDate.now().toString()).put("image_url", "").put("amount", amount)
                .put("transaction_id", "t" + (history.size() + 1));
    }

    private void points(int type, String text, int amount) throws JSONException {
        history.add(event(type, text, amount));
        points += amount;
    }

    private void cashEvent(String text, double amount) throws JSONException {
        cashEvents.add(new JSONObject().put("description", text).put("date_text", LocalDate.now().toString())
                .put("amount", amount));
        cash += amount;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
