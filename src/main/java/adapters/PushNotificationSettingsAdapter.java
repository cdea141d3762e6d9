package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.binding.FeedSettingItemBinding;

import com.dorrenia.wish.activity.settings.push.PushNotificationSettingsFragment;
import com.dorrenia.wish.api.model.WishPushPreference;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

import java.util.List;

/**
 * The push notification settings list: one row per preference, with its name, description and a
 * toggle. Toggling a row hands the new value to the fragment, which saves it.
 */
public class PushNotificationSettingsAdapter extends BaseAdapter {
    private final BaseActivity activity;
    private final PushNotificationSettingsFragment fragment;

    public PushNotificationSettingsAdapter(BaseActivity activity, PushNotificationSettingsFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    private List<WishPushPreference> getPreferences() {
        return fragment.getPreferences();
    }

    @Override
    public int getCount() {
        return getPreferences() != null ? getPreferences().size() : 0;
    }

    @Override
    public WishPushPreference getItem(int position) {
        return getPreferences().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedSettingItemBinding binding;
        if (convertView != null && convertView.getTag() instanceof FeedSettingItemBinding) {
            binding = (FeedSettingItemBinding) convertView.getTag();
        } else {
            binding = FeedSettingItemBinding.inflate(activity.getLayoutInflater(), parent, false);
            binding.getRoot().setTag(binding);
        }
        final WishPushPreference preference = getItem(position);
        binding.feedSettingTitle.setText(preference.getName());
        binding.feedSettingDescription.setText(preference.getDescription());
        binding.feedSettingDescription.setVisibility(preference.getDescription() != null ? View.VISIBLE : View.GONE);
        // The old row's listener is removed before the value is set, so binding sends no update.
        binding.feedSettingToggle.setOnCheckedChangeListener(null);
        binding.feedSettingToggle.setChecked(preference.getPreferenceSelected());
        binding.feedSettingToggle.setOnCheckedChangeListener(
                (buttonView, isChecked) -> fragment.selectPreference(preference, isChecked));
        return binding.getRoot();
    }
}
