package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * Holds the views of the country_settings layout: the list of countries.
 */
public final class CountrySettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView countrySettingsList;

  private CountrySettingsBinding(@NonNull FrameLayout rootView, @NonNull ListView countrySettingsList) {
    this.rootView = rootView;
    this.countrySettingsList = countrySettingsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySettingsBinding bind(@NonNull View rootView) {
    int id = R.id.country_settings_list;
    ListView countrySettingsList = ViewBindings.findChildViewById(rootView, id);
    if (countrySettingsList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CountrySettingsBinding((FrameLayout) rootView, countrySettingsList);
  }
}
