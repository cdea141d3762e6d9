/*
 * Adapts the app session's settings items for a settings list. It drops the first policy entry,
 * and it appends a logout row when sign-out is available. The logout row is a private sentinel
 * object that is recognised by identity. Account-settings and change-country rows also show a flag
 * icon for the user's country code.
 */
package settings.ui;

import app.device.LocaleFlags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.settings.SettingsActivity;
import com.dorrenia.wish.api.model.WishSettingItem;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;

import config.AppSession;

import session.UserSession;

import java.util.ArrayList;

public class SettingsAdapter extends BaseAdapter {

	/**
	 * This is a fresh Object created on each load, so isSentinel can only match the row this
	 * adapter added.
	 */
	private Object sentinel;
	private SettingsActivity activity;
	private ArrayList<Object> items;


	public SettingsAdapter(@NonNull SettingsActivity activity) {
		this.activity = activity;
		this.loadItems();
	}

	static class SettingsRowHolder {
		TextView title;
		AutoReleasableImageView icon;
	}

	private String currentIconKey() {
		return UserSession.getInstance().getCountryCode();
	}

	private void loadItems() {


		this.sentinel = new Object();
		this.items = new ArrayList<>();
		this.items.addAll(AppSession.getInstance().getSettingItems());

		// Only the first item whose action ends in "://policy" is removed. The break also stops
		// the loop before the removal shifts the later indexes.
		for (int i = 0; i < items.size(); i++) {
			final Object item = items.get(i);
			if (item instanceof WishSettingItem) {
				String action = ((WishSettingItem) item).action();
				if (action.endsWith("://policy")) {
					items.remove(i);
					break;
				}
			}
		}


		if (UserSession.getInstance().isSignOutAvailable()) {
			this.items.add(sentinel);
		}

	}

	/**
	 * The cast requires a WishSettingItem, so callers check isSettingItem first, as getView does.
	 */
	public boolean isAccountSettings(final Object setting) {
		WishSettingItem item = (WishSettingItem)setting;
		return item.action().endsWith("account-settings");
	}

	public boolean isChangeCountry(@NonNull final Object setting) {
		WishSettingItem item = (WishSettingItem)setting;
		return item.action().endsWith("change-country");
	}

	public boolean isSentinel(final Object setting) {
		return setting == sentinel;
	}

	public boolean isSettingItem(final Object setting) {
		return setting instanceof WishSettingItem;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null rather than throwing.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingsRowHolder holder;

		if (null == convertView) {
			LayoutInflater inflater = activity.getLayoutInflater();
			holder = new SettingsRowHolder();
			convertView = inflater.inflate(R.layout.row_settings, parent, false);
			holder.title = convertView.findViewById(R.id.row_settings_title);

			holder.icon = convertView.findViewById(R.id.row_settings_icon);

			convertView.setTag(holder);
		} else {
			holder = (SettingsRowHolder)convertView.getTag();
		}

		// The icon is hidden before each bind because a recycled row may still show the flag from
		// an earlier item.
		holder.icon.setVisibility(View.GONE);

		Object item = getItem(position);
		if (isSentinel(item)) {
			holder.title.setText(activity.getString(R.string.logout));
		} else if (isSettingItem(item)) {
			holder.title.setText(((WishSettingItem) item).getName());

			// For example, a country code of "FR" maps through LocaleFlags to that country's flag
			// resource.
			if (isAccountSettings(item) || isChangeCountry(item)) {
				String iconKey = currentIconKey();
				final int id = LocaleFlags.getFlagResourceId(iconKey);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(id);
			}
		}

		return convertView;
	}
}
