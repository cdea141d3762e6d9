/*
 * Binds a fixed list of data-control settings to rows of a list view. Each row is inflated once,
 * and its views are cached in a ViewHolder stored in the view tag. getView reuses a recycled row
 * or inflates a new one, fills in the text and switch state, and sends user actions to
 * DataControlListener. Toggling the switch logs an on or off tracking event and then calls
 * setSettingEnabled. Tapping the row calls onSettingSwitched. Item ids are just positions.
 */
package app.datacontrol

import analytics.EventLogger
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.text2.layoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.DataControlSetting

class DataControlAdapter(private val items: List<DataControlSetting>,
        private val listener: DataControlListener) : BaseAdapter() {
    // Creates a new ViewHolder populated based on a view
    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false so the list view attaches the row itself; the parent only supplies
        // layout params.
        val v = parent.layoutInflater.inflate(R.layout.component_data_control_setting_row, parent, false)

        val title = v.findViewById<TextView>(R.id.data_control_title)
        val subtitle = v.findViewById<TextView>(R.id.data_control_subtitle)
        val switch = v.findViewById<SwitchCompat>(R.id.data_control_switch)
        val arrow = v.findViewById<TextView>(R.id.data_control_arrow)

        // The !! calls throw if the layout lacks any of the four ids.
        return ViewHolder(v, title!!, subtitle!!, switch!!, arrow!!).also { v.tag = it }
    }

    override fun getItem(index: Int): DataControlSetting {
        return items[index]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // A null view, or a view whose tag is not a ViewHolder, gets a freshly inflated row.
        val holder = when (val tag = view?.tag) {
            is ViewHolder -> tag
            else -> createViewHolder(parent)
        }

        val setting = getItem(position)
        holder.title.text = setting.title
        holder.subtitle.text = setting.subtitle
        // The listener is cleared before isChecked is set, so a recycled switch does not fire the
        // previous row's listener and log an event for the wrong setting.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = setting.isEnabled
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                EventLogger.TrackingEvent.CLICK_SETTINGS_DATA_CONTROL_ON.send()
            } else {
                EventLogger.TrackingEvent.CLICK_SETTINGS_DATA_CONTROL_OFF.send()
            }
            listener.setSettingEnabled(setting, isChecked)
        }
        holder.root.setOnClickListener {
            // A row tap always passes false, whatever the switch shows.
            listener.onSettingSwitched(setting, false)
        }

        // The setting with id 4 shows an arrow instead of a switch
        if (setting.id == 4) {
            // Both branches set both views, because a recycled row keeps the visibility the
            // previous setting left.
            holder.switch.visibility = View.GONE
            holder.arrow.visibility = View.VISIBLE
        } else {
            holder.switch.visibility = View.VISIBLE
            holder.arrow.visibility = View.GONE
        }

        return holder.root
    }

    class ViewHolder constructor(
            val root: View,
            val title: TextView,
            val subtitle: TextView,
            val switch: SwitchCompat,
            val arrow: TextView)
}
