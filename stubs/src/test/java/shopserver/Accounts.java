/*
 * The shop's server stand-in, accounts area (see ShopServer): what a signed-out user asks before signing in, and the
 * password reset by an emailed code. Endpoints:
 * - get-logged-out-experiments: the experiment buckets of a signed-out user ("experiments": the shop's buckets, from
 *   the catalog's "experiments"), and whether the login wall goes ("should_remove_auth_wall"): on a start, so that
 *   the app makes a temporary user (ShopServer's login), not after a sign-out ("refresh"), where the wall stays.
 * - forgot-password/get-spec: the forgot-password page (a field for the account's email and a Continue button).
 * - account/password/reset: for the catalog user whose "email" it is, makes a six-digit code and "emails" it (keeps
 *   it, see sentCode), answering the check-your-email page ("verification_spec") and the user's id
 *   ("user_id_to_verify"); an email that no user has answers error code 1 with a message.
 * - forgot-password/verify-email-token: the emailed code ("token") is accepted ("is_successful", "user_id" and the
 *   new-password page as "page_spec") or, any other code, refused (with the failure page as "page_spec").
 * - user/reset-password: with the code accepted for the user "uid" ("token"), sets that user's password to
 *   "raw_password" when it is not empty and "c_password" repeats it, and the code is used up; otherwise error code 1
 *   with a message.
 */
package shopserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class Accounts implements ShopServer.Area {
    /** The codes emailed so far, by the email they were sent to; the latest one stands. */
    private static final Map<String, String> SENT = new HashMap<>();
    private final ShopServer server;
    private final Random random = new Random();

    Accounts(ShopServer server) {
        this.server = server;
    }

    /** The last code that the server emailed to this address (the test's mailbox), or null. */
    public static synchronized String sentCode(String email) {
        return SENT.get(email.toLowerCase(Locale.ROOT));
    }

    @Override
    public MockResponse serve(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "get-logged-out-experiments":
                return ShopServer.answer(new JSONObject().put("experiments", server.catalog.getJSONObject("experiments"))
                        .put("should_remove_auth_wall", !"true".equals(params.get("refresh"))));
            case "forgot-password/get-spec":
                return ShopServer.answer(new JSONObject().put("forgot_password_page_spec", new JSONObject()
                        .put("common_page_spec", page("Forgot password", "Enter your account's email", "Continue"))
                        .put("empty_button_text_spec", text("Continue"))
                        .put("email_button_text_spec", text("Send code"))
                        .put("email_error_message_text_spec", new JSONObject().put("title_spec", text("Enter your email")))));
            case "account/password/reset":
                return sendCode(params.get("email"));
            case "forgot-password/verify-email-token":
                return verify(params.get("token"));
            case "user/reset-password":
                return resetPassword(params);
            default:
                return null;
        }
    }

    private MockResponse sendCode(String email) throws JSONException {
        JSONObject user = server.user("email", email);
        if (user == null) return ShopServer.failure("No account uses this email");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        synchronized (Accounts.class) {
            SENT.put(email.toLowerCase(Locale.ROOT), code);
        }
        JSONObject spec = new JSONObject()
                .put("display_image_spec", image())
                .put("title_spec", text("Check your email"))
                .put("subtitle_spec", text("We sent a code to " + email))
                .put("resend_email_button_spec", text("Resend email"))
                .put("resend_email_success_spec", new JSONObject().put("title_spec", text("Email sent again")));
        return ShopServer.answer(new JSONObject().put("verification_spec", spec).put("user_id_to_verify", user.getString("id")));
    }

    private MockResponse verify(String token) throws JSONException {
        String userId = userOfCode(token);
        if (userId == null) {
            return ShopServer.answer(new JSONObject().put("is_successful", false).put("page_spec", new JSONObject()
                    .put("title_spec", text("This code is not valid"))
                    .put("subtitle_spec", text("Ask for a new code and try again"))
                    .put("button_spec", text("Back to sign in"))));
        }
        return ShopServer.answer(new JSONObject().put("is_successful", true).put("user_id", userId)
                .put("page_spec", page("Choose a new password", "Enter it twice", "Save password")));
    }

    private MockResponse resetPassword(Map<String, String> params) throws JSONException {
        String userId = userOfCode(params.get("token"));
        if (userId == null || !userId.equals(params.get("uid"))) return ShopServer.failure("This code is not valid");
        String password = params.getOrDefault("raw_password", "");
        if (password.isEmpty() || !password.equals(params.get("c_password"))) {
            return ShopServer.failure("Enter the same new password twice");
        }
        JSONObject user = server.user("id", userId);
        synchronized (server) {
            user.put("password", password);
        }
        synchronized (Accounts.class) {
            SENT.remove(user.getString("email").toLowerCase(Locale.ROOT));
        }
        return ShopServer.answer(new JSONObject().put("success_toaster_spec",
                new JSONObject().put("title_spec", text("Your password is changed"))));
    }

    /** The id of the user to whom this code was emailed, or null. */
    private String userOfCode(String code) throws JSONException {
        String email = null;
        synchronized (Accounts.class) {
            for (Map.Entry<String, String> sent : SENT.entrySet()) {
                if (sent.getValue().equals(code)) email = sent.getKey();
            }
        }
        JSONObject user = email == null ? null : server.user("email", email);
        return user == null ? null : user.getString("id");
    }

    /** A page with an image, title, subtitle, button and error banner (the app's common page). */
    private static JSONObject page(String title, String subtitle, String button) throws JSONException {
        return new JSONObject()
                .put("success_icon_image_spec", image())
                .put("empty_icon_image_spec", image())
                .put("error_icon_image_spec", image())
                .put("title_spec", text(title))
                .put("subtitle_spec", text(subtitle))
                .put("button_text_spec", text(button))
                .put("error_message_text_spec", new JSONObject().put("title_spec", text("Something went wrong")));
    }

    private static JSONObject text(String text) throws JSONException {
        return new JSONObject().put("text", text);
    }

    private static JSONObject image() throws JSONException {
        return new JSONObject().put("image_url", "");
    }
}
