package launcher;

import app.attrs.AppContextHolder;
import app.config.ServerConfig;
import app.device.LoginPreferences;

import com.dorrenia.wish.application.main.WishApplication;

/**
 * The app's own Application, started as on a device whose ServerHost setting already names the shop's
 * server stand-in (the property "shop.host", see StartRunner): the app reads that setting once, as it
 * starts.
 */
public class LaunchedApplication extends WishApplication {
    @Override
    public void onCreate() {
        new AppContextHolder(this);
        LoginPreferences.setString(ServerConfig.SERVER_HOST, System.getProperty("shop.host"));
        super.onCreate();
    }
}
