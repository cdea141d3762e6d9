package app.config;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

import app.device.LoginPreferences;
import session.UserSession;

/**
 * The app's process state and switches: whether the app is in the foreground, whether a user is
 * signed in, and the settings the screens and caches read (saved in LoginPreferences under their
 * names). Listeners hear when the app comes to the foreground, goes to the background, and when
 * the session is reset at logout.
 */
public final class AppConfig implements DefaultLifecycleObserver {

    /** The kinds of session the deep link store is told about. */
    public enum SessionState {
        LOGGED_IN_USER,
        LOGGED_OUT_USER
    }

    public interface Listener {
        default void onForeground() {
        }

        default void onBackground() {
        }

        default void onLoggedOut() {
        }

        default void onDestroyed() {
        }
    }

    private static AppConfig instance;

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean inForeground;

    private AppConfig() {
        // The process lifecycle is observed from the main thread.
        Runnable observe = () -> ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observe.run();
        } else {
            new Handler(Looper.getMainLooper()).post(observe);
        }
    }

    @NonNull
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void addListener(@NonNull Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        inForeground = true;
        for (Listener listener : listeners) {
            listener.onForeground();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        inForeground = false;
        for (Listener listener : listeners) {
            listener.onBackground();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        for (Listener listener : listeners) {
            listener.onDestroyed();
        }
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    @Nullable
    public String getEmail() {
        return UserSession.getInstance().getEmail();
    }

    /** Clears the user's properties; with notify, the listeners hear that the user logged out. */
    public void reset(boolean notify) {
        for (String key : LoginPreferences.getStringList("UserPropertyNames")) {
            LoginPreferences.remove("UserProperty_" + key);
        }
        LoginPreferences.setStringList("UserPropertyNames", null);
        if (notify) {
            for (Listener listener : listeners) {
                listener.onLoggedOut();
            }
        }
    }

    /** Saves a user property under the name of its source. */
    public void setUserProperty(@Nullable String value, @Nullable String source) {
        if (source == null) {
            return;
        }
        java.util.List<String> names = new java.util.ArrayList<>(LoginPreferences.getStringList("UserPropertyNames"));
        if (!names.contains(source)) {
            names.add(source);
            LoginPreferences.setStringList("UserPropertyNames", names);
        }
        LoginPreferences.putString("UserProperty_" + source, value);
    }

    /** Whether the app's background work (push token upload) runs. */
    public boolean isEnabled() {
        return LoginPreferences.getBoolean("AppConfigEnabled", true);
    }

    public boolean isPeriodicSaveEnabled() {
        return LoginPreferences.getBoolean("PeriodicSaveEnabled", true);
    }

    public boolean isSmartLockBlocked() {
        return LoginPreferences.getBoolean("SmartLockBlocked", false);
    }

    public boolean isMerchantOnlyMode() {
        return LoginPreferences.getBoolean("MerchantOnlyMode", false);
    }

    public boolean isSignupRedirectEnabled() {
        return LoginPreferences.getBoolean("SignupRedirectEnabled", false);
    }

    public boolean isLaunchAuthEnabled() {
        return LoginPreferences.getBoolean("LaunchAuthEnabled", false);
    }

    public boolean isSwipeableWallEnabled() {
        return LoginPreferences.getBoolean("SwipeableWallEnabled", false);
    }

    public boolean isSwipeableWallShown() {
        return LoginPreferences.getBoolean("SwipeableWallShown", false);
    }

    public boolean isBirthdayEnabled() {
        return LoginPreferences.getBoolean("BirthdayEnabled", false);
    }
}
