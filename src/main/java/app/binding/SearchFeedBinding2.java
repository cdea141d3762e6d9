/*
 * Binds the search_feed2 layout, a ConstraintLayout root holding a single SearchUniversalFeedView,
 * so callers get the feed view as a typed field. The inflate overloads inflate the layout
 * detached, may add the root to a parent and then call bind, which throws naming feed_view if that
 * view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.universalfeed.view.SearchUniversalFeedView;

public final class SearchFeedBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final SearchUniversalFeedView feedView;

  @NonNull
  private final ConstraintLayout rootView;

  private SearchFeedBinding2(@NonNull ConstraintLayout rootView,
      @NonNull SearchUniversalFeedView feedView) {
    this.rootView = rootView;
    this.feedView = feedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFeedBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFeedBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params without attaching. It must be non-null if
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.search_feed2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFeedBinding2 bind(@NonNull View rootView) {
    // Leaving the block early means the view with the ID in id is missing.
    int id;
    missingId: {
      id = R.id.feed_view;
      SearchUniversalFeedView feedView = (SearchUniversalFeedView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, even
      // though feed_view was found.
      return new SearchFeedBinding2((ConstraintLayout) rootView, feedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
