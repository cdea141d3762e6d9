/*
 * Builds a settings store from an Android context and wraps its JSON under the "SettingsData" key.
 */
package com.solretix.support;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsJson implements Serializable {
    // Internal counters, updated on every call.
    private static int scratch;
    private static int seed = 1;
    private final SettingsStore settings;

    SettingsJson(Context cardinalActivityContext) {
        this.settings = new SettingsStore(cardinalActivityContext);
    }

    public final JSONObject toJson() {
        JSONObject settingsJsonObject = new JSONObject();
        try {
            // putOpt leaves the key out when asJson returns null.
            settingsJsonObject.putOpt("SettingsData", settings.asJson());
            scratch = (seed + 41) % 128;
        } catch (JSONException e) {
            // A failure is reported with code "13101" and its message, and the object is still
            // returned, possibly without the key.
            CartFragmentView.getInstance()
                    .report("13101", e.getLocalizedMessage(), null);
        }
        scratch = (seed + 119) % 128;
        return settingsJsonObject;
    }
}
