package app.provider;

import android.webkit.CookieManager;

import app.device.LoginPreferences;
import app.diagnostics.CookieViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The API client's cookie jar: keeps the server's session cookies in the WebView's cookie store,
 * so requests and the app's web views share one session. Each request also carries the cookies set in the
 * developer settings (CookieViewModel).
 */
public final class WebViewCookieJar implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieManager manager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            manager.setCookie(url.toString(), cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String header = CookieManager.getInstance().getCookie(url.toString());
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, String> set : LoginPreferences.readMap(CookieViewModel.persistentCookieKeys).entrySet()) {
            Cookie cookie = Cookie.parse(url, set.getKey() + "=" + set.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        if (header == null || header.isEmpty()) {
            return cookies;
        }
        for (String pair : header.split(";")) {
            Cookie cookie = Cookie.parse(url, pair.trim());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
