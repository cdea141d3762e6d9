/*
 * Feeds a list of switch rows for one preference type. Each item in the data source's list becomes
 * a named, described switch, and when the source has an SMS row, one extra row at the end toggles
 * SMS for the source's phone number. Toggling a switch reports through PreferenceChangeListener,
 * with the row's preference or the new SMS state. For the SMS type, setDisabled greys out the rows
 * and blocks their switches, then redraws the list.
 */
package com.dorrenia.wish.activity.settings.notifications;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishNotificationPreference;

import java.util.ArrayList;

public class PreferenceAdapter extends BaseAdapter {
    protected PreferenceChangeListener listener;
    private Context context;
    private PreferenceDataSource dataSource;
    private WishNotificationPreference.PreferenceType preferenceType;
    /**
     * Read only when the preference type is SMS.
     */
    private boolean disabled = false;

    public PreferenceAdapter(@NonNull Context context, @NonNull PreferenceDataSource source,
                             @NonNull PreferenceChangeListener listener,
                             @NonNull WishNotificationPreference.PreferenceType type) {
        this.context = context;
        this.dataSource = source;
        this.listener = listener;
        this.preferenceType = type;
    }

    @Override
    public WishNotificationPreference getItem(int position) {
        if (position < getCount()) {
            return dataSource.getData().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // No row has a stable id; each reports 0.
        return 0;
    }

    /**
     * With three preferences and an SMS row, getCount is 4, so position 3 is SMS and positions 0
     * to 2 are PUSH. Without the SMS row, every position is PUSH.
     */
    @Override
    public int getItemViewType(int position) {
        // The SMS toggle, when shown, is the last row
        if (position == getCount() - 1 && dataSource.hasSmsRow()) {
            return ViewType.SMS.ordinal();
        } else {
            return ViewType.PUSH.ordinal();
        }
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so the three view lookups run only when
        // a row is first inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.checkbox_edit_text_row, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.checkbox_edit_text_first_part);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.checkbox_edit_text_second_part);
            holder.switchView = (SwitchCompat) convertView.findViewById(R.id.checkbox_edit_text_checkbox);
            convertView.setTag(holder);
        }

        // Both branches set focus, click and alpha, because a recycled row may still carry the
        // state of its last bind.
        if (preferenceType == WishNotificationPreference.PreferenceType.SMS) {
            if (disabled) {
                holder.switchView.setFocusable(false);
                holder.switchView.setClickable(false);
                convertView.setAlpha(0.6f);
            } else {
                holder.switchView.setFocusable(true);
                holder.switchView.setClickable(true);
                convertView.setAlpha(1.0f);
            }
        }

        if (getItemViewType(position) == ViewType.PUSH.ordinal()) {
            WishNotificationPreference preference = getItem(position);
            if (preference == null) {
                return null;
            }
            holder.nameView.setText(preference.getName());
            holder.descriptionView.setText(preference.getDescription());
            // The old row's listener is removed before the value is set, so binding sends no update.
            holder.switchView.setOnCheckedChangeListener(null);
            holder.switchView.setChecked(preference.isPreferenceSelected(preferenceType));
            // The listener captures this row's preference, so a toggle reports the item the row
            // shows now.
            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
                    listener.onPreferenceChanged(preference, isChecked);
                }
            });
        } else {
            String phoneNumber = dataSource.getPhoneNumber();
            if (TextUtils.isEmpty(phoneNumber)) {
                return null;
            }
            holder.nameView.setText(context.getString(R.string.wish_sms));
            holder.descriptionView.setText(context.getString(R.string.turns_on_wish_sms_for, phoneNumber));
            holder.switchView.setOnCheckedChangeListener(null);
            // The switch shows SMS as on when it is not blocked, and it reports the new on state,
            // not the blocked flag.
            holder.switchView.setChecked(!dataSource.isSmsBlocked());
            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
                    listener.onSmsChanged(isChecked);
                }
            });
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Counts one row per preference plus one for SMS, e.g. 5 preferences with an SMS row give
        // 6. A missing source or list gives 0.
        if (dataSource != null && dataSource.getData() != null) {
            int size = dataSource.getData().size();
            if (dataSource.hasSmsRow()) {
                size += 1;
            }
            return size;
        }
        return 0;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        // notifyDataSetChanged rebinds the visible rows, so each picks up the new disabled state
        // in getView.
        notifyDataSetChanged();
    }

    enum ViewType {
        PUSH,
        SMS
    }

    static class ViewHolder {
        TextView nameView;
        TextView descriptionView;
        SwitchCompat switchView;
    }

    public interface PreferenceChangeListener {
        void onPreferenceChanged(@NonNull WishNotificationPreference preference, boolean isChecked);

        void onSmsChanged(boolean isChecked);
    }

    /**
     * Read on each bind, so changes in the data appear after the adapter is told to redraw.
     */
    public interface PreferenceDataSource {
        ArrayList<WishNotificationPreference> getData();

        boolean hasSmsRow();

        String getPhoneNumber();

        boolean isSmsBlocked();
    }
}
