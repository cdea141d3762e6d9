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
 * Holds the views of the account_settings layout: the account settings' list.
 */
public final class AccountSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView accountSettingsFragmentListView;

  private AccountSettingsBinding(@NonNull FrameLayout rootView, @NonNull ListView accountSettingsFragmentListView) {
    this.rootView = rootView;
    this.accountSettingsFragmentListView = accountSettingsFragmentListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsBinding bind(@NonNull View rootView) {
    int id = R.id.account_settings_fragment_list_view;
    ListView accountSettingsFragmentListView = ViewBindings.findChildViewById(rootView, id);
    if (accountSettingsFragmentListView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AccountSettingsBinding((FrameLayout) rootView, accountSettingsFragmentListView);
  }
}
