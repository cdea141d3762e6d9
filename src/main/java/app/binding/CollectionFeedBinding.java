/*
 * Wraps the collection_feed layout, whose ConstraintLayout root holds one feed view. Both inflate
 * forms route through bind, which requires that single child and throws a NullPointerException
 * naming its id when it is absent. Otherwise the binding simply exposes the root and the feed
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.feed.collections.collections2.CollectionUniversalFeedView;

public final class CollectionFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollectionUniversalFeedView feedView;

  private CollectionFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollectionUniversalFeedView feedView) {
    this.rootView = rootView;
    this.feedView = feedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for a root with no parent and no attaching; the caller adds the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.collection_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFeedBinding bind(@NonNull View rootView) {
    // Leaving the block early means the child with the current id is missing.
    int id;
    missingId: {
      id = R.id.browse_by_store_binding_id_3;
      // The feed view is the only required child, so this is the only lookup that can fail.
      CollectionUniversalFeedView feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CollectionFeedBinding((ConstraintLayout) rootView, feedView);
    }
    // id can only be the feed view's id at this point, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
