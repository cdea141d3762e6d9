/*
 * The shop's server stand-in, settings area (part of ShopServer, which asks it first). It keeps each user's
 * settings while it runs, and answers the signed-in user's (ShopServer.signedIn()). Endpoints:
 * - settings/get: the settings screen's rows ("setting_items") and the account settings screen's rows
 *   ("account_setting_items"), each a name and the link it opens, the feed settings ("feed_settings": type,
 *   name, description, value), the notification settings ("notification_preferences") and the countries to pick
 *   from ("countries", code to name).
 * - settings/change-country: keeps "country_code" as the signed-in user's country (profile/get answers it); an
 *   unknown code answers error code 1. With "show_confirmation" and a cart that is not empty it first answers error
 *   code 15 (the app asks the user to confirm, then sends it again without).
 * - feed-settings/set: turns the feed setting "feed_setting_type" on or off ("value").
 * - settings/get-currencies: the currency picked ("selected_currency") and the ones to pick from ("currencies",
 *   code and name); settings/change-currency: picks "currency_code" (error code 1 for a code not in the list).
 * - settings/push-preferences/get: the push preferences ("preferences": index, name, description,
 *   preference_selected); settings/push-preferences/update: sets "preference_selected" of the one at "index".
 * - mobile/grouped-preferences (whichever screen asks, "load_source"): the email, push and SMS settings,
 *   "preferences", each with its index, name, "preferences_selected" and "preference_types_supported" per channel
 *   (email, push, SMS); settings/notification-preference/update: sets "preferences_selected" of the one at
 *   "index".
 * - settings/change-password: sets "new_password" as the user's password when "old_password" is the current
 *   one (so that the user then signs in with it); a wrong one answers error code 12, an empty new one code 1.
 * - settings/get-phone-reset-key: a new six-digit key for the signed-in user ("reset_key") and the short code to
 *   text it to ("short_code").
 * - settings/data-control/get, settings/data-control/update (turns the option "option_id" on or off, "is_enabled")
 *   and settings/data-control/update-consent ("show_consent_form"): the data-control page ("spec"): each option
 *   ("settings": id, title, is_enabled) and a note that follows the consent form's switch.
 * - settings/change-email: sets "email" as the user's email when "password" is right (code 12 if not), and
 *   answers it; an email that is empty or taken answers error code 1.
 * - identity-number-specs/get: the texts of the change-ID-number page of the document "type" (CPF, PCCC, or CURP
 *   with a second field) in "change_id_spec"; identity-number/update: keeps "identity_number" as the signed-in
 *   user's number of that "type" (a CPF: 11 digits, else error code 1).
 */
package shopserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Settings implements ShopServer.Area {
    private static final String[][] CURRENCIES = {{"USD", "US Dollar"}, {"EUR", "Euro"}, {"GBP", "British Pound"}};
    private static final String[][] ROWS = {{"Account settings", "wish://account_settings"},
            {"Change currency", "wish://change_currency"}, {"Payment methods", "wish://manage_payments"},
            {"Notifications", "wish://notification_settings"},
            {"Push notifications", "wish://push_notification_settings"},
            {"Email notifications", "wish://email_notification_settings"},
            {"SMS notifications", "wish://sms_notification_settings"}, {"Feed settings", "wish://feed_settings"},
            {"Data control", "wish://data_control_settings"}, {"Privacy policy", "wish://policy"}};
    private static final String[][] ACCOUNT_ROWS = {{"Change email", "wish://change_email"},
            {"Change password", "wish://change_password"}, {"Change phone number", "wish://change_phone_number"},
            {"Change country", "wish://change_country"}, {"Change ID number (CPF)", "wish://change_id_number?type=CPF"}};
    private static final String[][] COUNTRIES = {{"US", "United States"}, {"BR", "Brazil"}, {"MX", "Mexico"}, {"CA", "Canada"}};
    private static final String SHORT_CODE = "55512";
    private static final String[] DATA_OPTIONS = {"Personalized ads", "Share data with partners"};
    private static final String[] PREFERENCES = {"Orders and shipping", "Deals and promotions", "Price drops"};

    private final ShopServer server;
    private final Random random = new Random();
    /** Each user's settings, by user id. */
    private final Map<String, Prefs> prefs = new HashMap<>();

    /** One user's settings. */
    private static final class Prefs {
        private String currency = "USD";
        /** Each push preference's selected flag, by index; the grouped preferences as last answered, with their changes. */
        private final Map<Integer, Boolean> push = new LinkedHashMap<>();
        private JSONArray grouped;
        /** The feed settings that are on, by type. */
        private final Map<Integer, Boolean> feedSettings = new LinkedHashMap<>();
        /** The data-control options that are on, by id, and whether the consent form is to be shown. */
        private final Map<Integer, Boolean> dataOptions = new LinkedHashMap<>();
        private boolean consentForm;
    }

    Settings(ShopServer server) {
        this.server = server;
    }

    @Override
    public synchronized MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        Prefs my = my();
        switch (endpoint) {
            case "settings/get":
                return ShopServer.answer(new JSONObject().put("setting_items", rows(ROWS))
                        .put("account_setting_items", rows(ACCOUNT_ROWS))
                        .put("feed_settings", new JSONArray()
                                .put(feedSetting(1, "Show original prices", "The price before the discount, struck through"))
                                .put(feedSetting(2, "Show discounts", "How much off, in percent")))
                        .put("notification_preferences", new JSONObject().put("preferences", groupedPreferences()))
                        .put("user_sms_blocked", false).put("countries", countries()));
            case "settings/change-country":
                String code = params.getOrDefault("country_code", "");
                if (user() == null) return ShopServer.failure("Sign in first");
                if (!countries().has(code)) return ShopServer.failure("This country is not available");
                if (Boolean.parseBoolean(params.get("show_confirmation")) && !server.cart.isEmpty()) {
                    return ShopServer.reply(15, "Your cart's items may not ship to " + countries().getString(code) + ".",
                            new JSONObject());
                }
                user().put("country_code", code);
                return ShopServer.answer(new JSONObject());
            case "settings/get-currencies":
                JSONArray currencies = new JSONArray();
                for (String[] c : CURRENCIES) currencies.put(new JSONObject().put("code", c[0]).put("name", c[1]));
                return ShopServer.answer(new JSONObject().put("selected_currency", my.currency).put("currencies", currencies));
            case "settings/change-currency":
                for (String[] c : CURRENCIES) {
                    if (c[0].equals(params.get("currency_code"))) {
                        my.currency = c[0];
                        return ShopServer.answer(new JSONObject().put("selected_currency", my.currency));
                    }
                }
                return ShopServer.failure("This currency is not available");
            case "settings/push-preferences/get":
                JSONArray preferences = new JSONArray();
                for (int i = 0; i < PREFERENCES.length; i++) {
                    preferences.put(new JSONObject().put("index", i).put("name", PREFERENCES[i])
                            .put("description", "Notifications about " + PREFERENCES[i].toLowerCase())
                            .put("preference_selected", my.push.getOrDefault(i, true)));
                }
                return ShopServer.answer(new JSONObject().put("preferences", preferences));
            case "settings/push-preferences/update":
                int index = Integer.parseInt(params.getOrDefault("index", "-1"));
                if (index < 0 || index >= PREFERENCES.length) return ShopServer.failure("No such preference");
                my.push.put(index, Boolean.parseBoolean(params.get("preference_selected")));
                return ShopServer.answer(new JSONObject());
            case "mobile/grouped-preferences":
                return ShopServer.answer(new JSONObject().put("preferences", groupedPreferences()));
            case "settings/notification-preference/update":
                JSONArray list = groupedPreferences();
                int at = Integer.parseInt(params.getOrDefault("index", "-1"));
                if (at < 0 || at >= list.length()) return ShopServer.failure("No such preference");
                list.getJSONObject(at).put("preferences_selected", new JSONArray(params.get("preferences_selected")));
                return ShopServer.answer(new JSONObject());
            case "settings/change-password":
                JSONObject user = user();
                if (user == null || !user.getString("password").equals(params.get("old_password"))) {
                    return ShopServer.reply(12, "Your current password is not right", new JSONObject());
                }
                if (params.getOrDefault("new_password", "").isEmpty()) return ShopServer.failure("Enter a new password");
                user.put("password", params.get("new_password"));
                return ShopServer.answer(new JSONObject());
            case "settings/change-email":
                JSONObject signedIn = user();
                String newEmail = params.getOrDefault("email", "");
                if (signedIn == null || !signedIn.getString("password").equals(params.get("password"))) {
                    return ShopServer.reply(12, "Your password is not right", new JSONObject());
                }
                if (newEmail.isEmpty() || server.user("email", newEmail) != null) return ShopServer.failure("This email can't be used");
                signedIn.put("email", newEmail);
                return ShopServer.answer(new JSONObject().put("email", newEmail));
            case "feed-settings/set":
                int type = Integer.parseInt(params.getOrDefault("feed_setting_type", "0"));
                if (type != 1 && type != 2) return ShopServer.failure("No such feed setting");
                my.feedSettings.put(type, Boolean.parseBoolean(params.get("value")));
                return ShopServer.answer(new JSONObject());
            case "settings/get-phone-reset-key":
                if (user() == null) return ShopServer.failure("Sign in first");
                String resetKey = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                return ShopServer.answer(new JSONObject().put("reset_key", resetKey).put("short_code", SHORT_CODE));
            case "identity-number-specs/get":
                String document = params.getOrDefault("type", "");
                if (!document.matches("CPF|PCCC|CURP")) return ShopServer.failure("No such document");
                JSONObject spec = new JSONObject().put("page_title", "Change ID number")
                        .put("header_title", "Your " + document).put("header_subtitle", "Used for customs and delivery")
                        .put("field_label", document).put("hint_text", "Your " + document + " number")
                        .put("success_message", "Your " + document + " number is saved.");
                if (document.equals("CURP")) spec.put("field_label_secondary", "Verifier").put("hint_text_secondary", "2 digits");
                return ShopServer.answer(new JSONObject().put("change_id_spec", spec));
            case "identity-number/update":
                JSONObject owner = user();
                String number = params.getOrDefault("identity_number", "");
                if (owner == null) return ShopServer.failure("Sign in first");
                if (number.isEmpty() || "CPF".equals(params.get("type")) && !number.matches("\\d{11}")) {
                    return ShopServer.failure("This " + params.get("type") + " number is not valid");
                }
                owner.put("identity_" + params.get("type"), number);
                return ShopServer.answer(new JSONObject());
            case "settings/data-control/get":
                return dataControl();
            case "settings/data-control/update":
                int option = Integer.parseInt(params.getOrDefault("option_id", "-1"));
                if (option < 0 || option >= DATA_OPTIONS.length) return ShopServer.failure("No such option");
                my.dataOptions.put(option, Boolean.parseBoolean(params.get("is_enabled")));
                return dataControl();
            case "settings/data-control/update-consent":
                my.consentForm = Boolean.parseBoolean(params.get("show_consent_form"));
                return dataControl();
            default:
                return null;
        }
    }

    private JSONObject feedSetting(int type, String name, String description) throws JSONException {
        return new JSONObject().put("type", type).put("name", name).put("description", description)
                .put("value", my().feedSettings.getOrDefault(type, true));
    }

    /** The data-control page: each option and whether it is on, and what the consent form's switch says. */
    private MockResponse dataControl() throws JSONException {
        JSONArray settings = new JSONArray();
        for (int i = 0; i < DATA_OPTIONS.length; i++) {
            settings.put(new JSONObject().put("id", i).put("title", DATA_OPTIONS[i])
                    .put("is_enabled", my().dataOptions.getOrDefault(i, true)));
        }
        String disclaimer = my().consentForm ? "You are asked for your consent again on your next visit."
                : "Your choices apply to this account.";
        return ShopServer.answer(new JSONObject().put("spec", new JSONObject().put("settings", settings)
                .put("disclaimer_text_spec", new JSONObject().put("text", disclaimer))));
    }

    private static JSONArray rows(String[][] rows) throws JSONException {
        JSONArray items = new JSONArray();
        for (String[] row : rows) items.put(new JSONObject().put("name", row[0]).put("action", row[1]));
        return items;
    }

    /** The grouped preferences, kept as they are changed: every channel supported, each selected at first. */
    private JSONArray groupedPreferences() throws JSONException {
        JSONArray grouped = my().grouped;
        if (grouped == null) {
            grouped = my().grouped = new JSONArray();
            for (int i = 0; i < PREFERENCES.length; i++) {
                grouped.put(new JSONObject().put("index", i).put("name", PREFERENCES[i])
                        .put("preferences_selected", new JSONArray().put(true).put(true).put(true))
                        .put("preference_types_supported", new JSONArray().put(true).put(true).put(true)));
            }
        }
        return grouped;
    }

    /** The signed-in user's settings. */
    private Prefs my() {
        return prefs.computeIfAbsent(server.signedIn(), user -> new Prefs());
    }

    private static JSONObject countries() throws JSONException {
        JSONObject countries = new JSONObject();
        for (String[] c : COUNTRIES) countries.put(c[0], c[1]);
        return countries;
    }

    /** The signed-in user's catalog entry, or null. */
    private JSONObject user() throws JSONException {
        return server.user("id", server.signedIn());
    }
}
