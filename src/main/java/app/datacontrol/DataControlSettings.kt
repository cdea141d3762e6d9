/*
 * Holds the current data-control settings in memory. Each assignment stores the ids of disabled
 * settings in LoginPreferences and posts a settings-updated badge event. isSettingEnabled reads
 * only that stored set, and reset() clears the list and the set together.
 */
package app.datacontrol

import app.device.LoginPreferences
import app.startup.EventBus
import com.dorrenia.wish.api.model.DataControlSetting

object DataControlSettings {
    var settings: List<DataControlSetting> = emptyList()
        set(value) {
            field = value
            persistDisabledIds()
            EventBus.getInstance().post(EventBus.BadgeEvent.DATA_CONTROL_SETTINGS_UPDATED, null, null)
        }

    fun isSettingEnabled(settingId: Int): Boolean {
        val disabled = LoginPreferences.getStringSet("disabledDataSettingIds")
        return disabled == null || !disabled.contains(settingId.toString())
    }

    fun reset() {
        settings = emptyList()
    }

    private fun persistDisabledIds() {
        val disabledIds = settings
                .filter { !it.isEnabled }
                .map { it.id.toString() }
                .toCollection(mutableSetOf())
        LoginPreferences.putStringSet("disabledDataSettingIds",
                if (disabledIds.isEmpty()) null else disabledIds)
    }
}
