/*
 * A list row that shows one feed setting's name, description and on/off switch, and reports the
 * user's flips of that switch. setup binds a WishFeedSettingItem and a callback to the row. Each
 * flip goes through onToggleChanged, which sends one of four tracking events and then calls the
 * callback. Rows can be rebound to another setting, so setup detaches the old listener before it
 * sets the switch state.
 */
package app.settings.feed

import android.content.Context
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import app.binding.FeedSettingItemBinding
import app.text2.layoutInflater
import com.dorrenia.wish.api.model.WishFeedSettingItem

class FeedSettingItemView(context: Context) : ConstraintLayout(context, null, 0) {

    private companion object {
        /**
         * The event depends on type and new state: type 1 sends an original-price ON or OFF event,
         * and every other type sends a discount-percent event. For example, type 3 switched off
         * sends DISCOUNT_PERCENT_OFF. The callback runs after the event in all four cases.
         */
        private fun onToggleChanged(
            item: WishFeedSettingItem,
            callback: (isChecked: Boolean) -> Unit,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // type 1 is the "show original price" setting, anything else is the discount percent setting
            if (isChecked && item.type == 1) {
                EventLogger.TrackingEvent.CLICK_SETTINGS_SHOW_ORIGINAL_PRICE_ON.send()
            } else if (item.type == 1) {
                EventLogger.TrackingEvent.CLICK_SETTINGS_SHOW_ORIGINAL_PRICE_OFF.send()
            } else if (isChecked) {
                EventLogger.TrackingEvent.CLICK_SETTINGS_SHOW_DISCOUNT_PERCENT_ON.send()
            } else {
                EventLogger.TrackingEvent.CLICK_SETTINGS_SHOW_DISCOUNT_PERCENT_OFF.send()
            }
            callback(isChecked)
        }
    }

    /**
     * Inflated with attach set to true, so the layout becomes this view's children as soon as the
     * row is constructed.
     */
    val binding: FeedSettingItemBinding =
        FeedSettingItemBinding.inflate(layoutInflater, this, true)

    fun setup(feedSetting: WishFeedSettingItem, callback: (isChecked: Boolean) -> Unit) {
        binding.feedSettingTitle.text = feedSetting.name

        binding.feedSettingDescription.text = feedSetting.description

        // Clearing the listener first keeps the isChecked assignment below from firing a listener
        // from an earlier bind. That would log an event and call the old item's callback.
        binding.feedSettingToggle.setOnCheckedChangeListener(null)
        binding.feedSettingToggle.isChecked = feedSetting.value
        // The lambda captures this feedSetting and callback, so later flips report for the item
        // that is currently bound.
        binding.feedSettingToggle.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onToggleChanged(feedSetting, callback, buttonView, isChecked)
        }
    }
}
