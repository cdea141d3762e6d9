package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Holds typed references to the views of feed_setting_item, one row of the feed settings list.
 */
public final class FeedSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView feedSettingTitle;

  @NonNull
  public final ThemedTextView feedSettingDescription;

  @NonNull
  public final SwitchCompat feedSettingToggle;

  private FeedSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ThemedTextView feedSettingTitle,
      @NonNull ThemedTextView feedSettingDescription,
      @NonNull SwitchCompat feedSettingToggle) {
    this.rootView = rootView;
    this.feedSettingTitle = feedSettingTitle;
    this.feedSettingDescription = feedSettingDescription;
    this.feedSettingToggle = feedSettingToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feed_setting_title;
      ThemedTextView feedSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedSettingTitle == null) {
        break missingId;
      }

      id = R.id.feed_setting_description;
      ThemedTextView feedSettingDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedSettingDescription == null) {
        break missingId;
      }

      id = R.id.feed_setting_toggle;
      SwitchCompat feedSettingToggle = ViewBindings.findChildViewById(rootView, id);
      if (feedSettingToggle == null) {
        break missingId;
      }

      return new FeedSettingItemBinding((LinearLayout) rootView, feedSettingTitle, feedSettingDescription, feedSettingToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
