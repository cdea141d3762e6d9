/*
 * The shop's server stand-in, the app's start-up and push area (one ShopServer.Area). Endpoints:
 * - get-app-config: the app's config: the countries where phone sign-up works, the sign-up wall's switches, and
 *   Google Engage turned on for the shop's own app ("_app_type" "wish"), with its publishing schedule.
 * - get-google-engage-data: the products of the section "section_code" ("for_you": all), as product tiles under
 *   "modules", paged by offset and count.
 * - mobile/app/ping: keeps the install's referrer, device id and opening deep link.
 * - mobile/push/register and mobile/device-info/update: keep the device's push token ("token"); an empty token
 *   answers error code 1.
 * - notification-receipt: keeps a push notification's receipt; one without "notification_id" or
 *   "receipt_unix_time" answers error code 1.
 * - notification/update-status: keeps whether the device shows notifications, and answers when to report next
 *   ("range_seconds": a day where they are off, six hours where they are on; "kill_feature": false).
 * - mobile/log-local-notification: keeps what happened to a local notification ("notification_id", "action").
 * All of it is kept while the server runs.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppConfig implements ShopServer.Area {
    private final ShopServer server;
    /** The pings, push tokens, receipts, notification statuses and local-notification logs received, in order. */
    private final List<Map<String, String>> pings = new ArrayList<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final List<Map<String, String>> receipts = new ArrayList<>();
    private final List<Map<String, String>> statuses = new ArrayList<>();
    private final List<Map<String, String>> localNotifications = new ArrayList<>();

    AppConfig(ShopServer server) {
        this.server = server;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "get-app-config":
                return ShopServer.answer(config("wish".equals(params.get("_app_type"))));
            case "get-google-engage-data":
                String section = params.getOrDefault("section_code", "for_you");
                return ShopServer.answer(server.tiles(params, "modules",
                        product -> "for_you".equals(section) || product.getString("section").equals(section)));
            case "mobile/app/ping":
                pings.add(params);
                return ShopServer.answer(new JSONObject());
            case "mobile/push/register":
            case "mobile/device-info/update":
                String token = params.get("token");
                if (token == null || token.isEmpty()) return ShopServer.failure("No push token");
                tokens.put(endpoint, token);
                return ShopServer.answer(new JSONObject().put("token", token));
            case "notification-receipt":
                if (params.get("notification_id") == null || params.get("receipt_unix_time") == null) {
                    return ShopServer.failure("Receipt without notification or time");
                }
                receipts.add(params);
                return ShopServer.answer(new JSONObject());
            case "notification/update-status":
                statuses.add(params);
                boolean enabled = "true".equals(params.get("are_notifications_enabled"));
                return ShopServer.answer(new JSONObject().put("kill_feature", false)
                        .put("range_seconds", enabled ? 6 * 3600 : 24 * 3600));
            case "mobile/log-local-notification":
                localNotifications.add(params);
                return ShopServer.answer(new JSONObject());
            default:
                return null;
        }
    }

    private static JSONObject config(boolean ownApp) throws JSONException {
        JSONArray countries = new JSONArray();
        String[][] sms = {{"United States", "1", "US"}, {"Canada", "1", "CA"}, {"United Kingdom", "44", "GB"}};
        for (String[] country : sms) {
            countries.put(new JSONObject().put("country", country[0]).put("country_code", Integer.parseInt(country[1]))
                    .put("iso_code", country[2]));
        }
        return new JSONObject()
                .put("sms_eligible_country_code_list", countries)
                .put("signup_wall_config", new JSONObject().put("should_enable_phone_number_signup", false)
                        .put("should_enable_email_verification", false))
                .put("should_enable_google_engage", ownApp)
                .put("google_app_engage", new JSONObject().put("repeat_interval", 60)
                        .put("back_off_policy_type", "exponential").put("back_off_policy_duration", 5));
    }
}
