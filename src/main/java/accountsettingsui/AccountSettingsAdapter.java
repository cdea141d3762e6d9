package accountsettingsui;

import app.device.LocaleFlags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.settings.accountsettings.AccountSettingsActivity;
import com.dorrenia.wish.api.model.WishSettingItem;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;

import config.AppSession;

import session.UserSession;

import java.util.ArrayList;

/**
 * Lists the session's account setting items, then a delete-account row, and a log-out row when
 * sign-out is available. The change-country row shows the current country's flag.
 */
public class AccountSettingsAdapter extends BaseAdapter {

	/** Markers for the delete-account and log-out rows, matched by identity only. */
	private final Object deleteAccountItem = new Object();
	private final Object logOutItem = new Object();
	private final AccountSettingsActivity activity;
	private final ArrayList<Object> items = new ArrayList<>();

	public AccountSettingsAdapter(@NonNull AccountSettingsActivity activity) {
		this.activity = activity;
		items.addAll(AppSession.getInstance().getAccountSettingItems());
		items.add(deleteAccountItem);
		if (UserSession.getInstance().isSignOutAvailable()) {
			items.add(logOutItem);
		}
	}

	static class RowHolder {
		TextView title;
		AutoReleasableImageView icon;
	}

	public boolean isSettingItem(final Object item) {
		return item instanceof WishSettingItem;
	}

	public boolean isCountryItem(final Object item) {
		return isSettingItem(item) && ((WishSettingItem) item).action().endsWith("change-country");
	}

	public boolean isDeleteAccountItem(final Object item) {
		return item == deleteAccountItem;
	}

	public boolean isLogOutItem(final Object item) {
		return item == logOutItem;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_settings, parent, false);
			holder = new RowHolder();
			holder.title = convertView.findViewById(R.id.row_settings_title);
			holder.icon = convertView.findViewById(R.id.row_settings_icon);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder) convertView.getTag();
		}

		holder.icon.setVisibility(View.GONE);
		Object item = getItem(position);
		if (isLogOutItem(item)) {
			holder.title.setText(activity.getString(R.string.logout));
		} else if (isDeleteAccountItem(item)) {
			holder.title.setText(activity.getString(R.string.delete_account));
		} else if (isSettingItem(item)) {
			holder.title.setText(((WishSettingItem) item).getName());
			if (isCountryItem(item)) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(LocaleFlags.getFlagResourceId(UserSession.getInstance().getCountryCode()));
			}
		}
		return convertView;
	}
}
