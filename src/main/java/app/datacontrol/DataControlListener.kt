/*
 * Callbacks the data-control adapter uses for row taps and switch toggles.
 */
package app.datacontrol

import com.dorrenia.wish.api.model.DataControlSetting

interface DataControlListener {
    fun onSettingSwitched(setting: DataControlSetting?, isEnabled: Boolean)
    fun setSettingEnabled(setting: DataControlSetting?, isEnabled: Boolean)
}
