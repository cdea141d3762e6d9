package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.attrs.AppContextHolder;

/**
 * The app's key-value store, kept in the application's shared preferences. Lists, maps and JSON
 * objects are stored as JSON text; transient values live only for the running process.
 */
public final class LoginPreferences {
    private static final String PREFERENCES_NAME = "PrefsFile";
    private static final Map<String, Object> transientValues = new ConcurrentHashMap<>();

    private LoginPreferences() {
    }

    private static SharedPreferences preferences() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // region strings
    @Nullable
    public static String getString(String key) {
        return getString(key, null);
    }

    @Nullable
    public static String getString(String key, @Nullable String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    @Nullable
    public static String getStoredValue(String key) {
        return getString(key);
    }

    @Nullable
    public static String getPreference(String key) {
        return getString(key);
    }

    /** A null value removes the key. */
    public static void putString(String key, @Nullable String value) {
        if (value == null) {
            remove(key);
        } else {
            preferences().edit().putString(key, value).apply();
        }
    }

    public static void setString(String key, @Nullable String value) {
        putString(key, value);
    }

    public static void saveString(String key, @Nullable String value) {
        putString(key, value);
    }

    public static void save(String key, @Nullable String value) {
        putString(key, value);
    }

    public static void put(String key, @Nullable String value) {
        putString(key, value);
    }
    // endregion

    // region booleans
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putPersistent(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean hasFlag(String key) {
        return getBoolean(key);
    }

    public static boolean isFlagSet(String key) {
        return getBoolean(key);
    }

    public static boolean isFeatureEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean isFeatureDisabled(String key) {
        return getBoolean(key);
    }
    // endregion

    // region numbers
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static void resetInt(String key) {
        putInt(key, 0);
    }

    /** Adds one to the count stored under the key. */
    public static void saveExpiringIntForKey(String key) {
        putInt(key, getInt(key) + 1);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void setLong(String key, long value) {
        putLong(key, value);
    }

    public static void saveLongForKey(String key, long value) {
        putLong(key, value);
    }
    // endregion

    // region keys
    public static boolean contains(String key) {
        return preferences().contains(key);
    }

    public static boolean hasKey(String key) {
        return contains(key);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public static void clear(String key) {
        remove(key);
    }

    public static void putTransient(String key, Object value) {
        transientValues.put(key, value);
    }

    public static boolean containsTransient(String key) {
        return transientValues.containsKey(key);
    }
    // endregion

    // region collections
    @NonNull
    public static List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = readArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static void setStringList(String key, @Nullable List<String> values) {
        putString(key, values == null ? null : new JSONArray(values).toString());
    }

    @NonNull
    public static List<Integer> getIntList(String key) {
        List<Integer> list = new ArrayList<>();
        JSONArray array = readArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    public static void putIntList(String key, @Nullable List<Integer> values) {
        putString(key, values == null ? null : new JSONArray(values).toString());
    }

    @Nullable
    public static Set<String> getStringSet(String key) {
        Set<String> values = preferences().getStringSet(key, null);
        return values == null ? null : new HashSet<>(values);
    }

    /** A null set removes the key. */
    public static void putStringSet(String key, @Nullable Set<String> values) {
        if (values == null) {
            remove(key);
        } else {
            preferences().edit().putStringSet(key, new HashSet<>(values)).apply();
        }
    }

    @NonNull
    public static Map<String, String> readMap(String key) {
        Map<String, String> map = new HashMap<>();
        JSONObject json = readJson(key);
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, json.optString(name));
            }
        }
        return map;
    }

    public static void writeMap(String key, @Nullable Map<String, String> map) {
        writeJson(key, map == null ? null : new JSONObject(map));
    }
    // endregion

    // region JSON
    @Nullable
    public static JSONObject readJson(@Nullable String key) {
        String text = key == null ? null : getString(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A null object removes the key. */
    public static void writeJson(@Nullable String key, @Nullable JSONObject json) {
        if (key != null) {
            putString(key, json == null ? null : json.toString());
        }
    }

    @Nullable
    public static JSONObject getJson(String key) {
        return readJson(key);
    }

    @Nullable
    public static JSONObject getJsonObject(String key) {
        return readJson(key);
    }

    public static void putJson(String key, @Nullable JSONObject json) {
        writeJson(key, json);
    }

    @Nullable
    private static JSONArray readArray(String key) {
        String text = getString(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }
    // endregion
}
