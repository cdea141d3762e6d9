package launcher;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import app.attrs.AppContextHolder;
import app.config.ServerConfig;
import app.device.LoginPreferences;

import com.dorrenia.wish.application.main.WishApplication;

import org.robolectric.Shadows;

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
        // The device's Play services (stubs/src/test/java/device) hold no advertising-ID service: binding to it fails.
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        installProviders();
        super.onCreate();
    }

    /**
     * What the platform does before the application's onCreate and Robolectric leaves out: names the process (as
     * the manifest's default, the package) and creates the manifest's content providers (androidx.startup's).
     */
    private void installProviders() {
        getApplicationInfo().processName = getPackageName();
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
