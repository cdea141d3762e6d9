package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * The local-in-home header of the home feed: a row of filters, the location (or store) button,
 * the count of stores nearby and the empty-feed message.
 */
public final class LocalInHomeFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final ThemedTextView locationButton;

  @NonNull
  public final ThemedTextView storeCount;

  @NonNull
  public final LinearLayout emptyFeedContainer;

  @NonNull
  public final ThemedTextView emptyFeedText;

  private LocalInHomeFeedBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView filterList,
      @NonNull ThemedTextView locationButton, @NonNull ThemedTextView storeCount,
      @NonNull LinearLayout emptyFeedContainer, @NonNull ThemedTextView emptyFeedText) {
    this.rootView = rootView;
    this.filterList = filterList;
    this.locationButton = locationButton;
    this.storeCount = storeCount;
    this.emptyFeedContainer = emptyFeedContainer;
    this.emptyFeedText = emptyFeedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInHomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_in_home_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInHomeFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.local_in_home_feed_filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }
      id = R.id.local_in_home_feed_location_button;
      ThemedTextView locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }
      id = R.id.local_in_home_feed_store_count;
      ThemedTextView storeCount = ViewBindings.findChildViewById(rootView, id);
      if (storeCount == null) {
        break missingId;
      }
      id = R.id.local_in_home_feed_empty_feed_container;
      LinearLayout emptyFeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedContainer == null) {
        break missingId;
      }
      id = R.id.local_in_home_feed_empty_feed_text;
      ThemedTextView emptyFeedText = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedText == null) {
        break missingId;
      }
      return new LocalInHomeFeedBinding((LinearLayout) rootView, filterList, locationButton,
          storeCount, emptyFeedContainer, emptyFeedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
