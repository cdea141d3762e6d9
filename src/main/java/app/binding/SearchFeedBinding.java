/*
 * Binds a search screen rooted in a ConstraintLayout, with a universal feed view, a search bar,
 * two icons and an empty-state text. inflate inflates the layout with an optional parent, attaches
 * it only on request, and passes the root to bind. bind resolves the five children in order and
 * stops at the first missing one with a NullPointerException naming it. All fields refer into the
 * single tree that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.universalfeed.view.SearchUniversalFeedView;

public final class SearchFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchUniversalFeedView feed;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ThemedTextView emptyText;

  private SearchFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchUniversalFeedView feed, @NonNull LinearLayout searchBar,
      @NonNull ImageView searchIcon, @NonNull ImageView clearIcon,
      @NonNull ThemedTextView emptyText) {
    this.rootView = rootView;
    this.feed = feed;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFeedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets the parent set layout params without adding the view. The
    // addView below is the only way the view gets attached, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFeedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Before each search, id is set to the id being searched for. A break therefore reports the
    // view that failed, for example clear_icon when feed, search_bar and image are all present.
    missingId: {
      id = R.id.feed;
      SearchUniversalFeedView feed = ViewBindings.findChildViewById(rootView, R.id.feed);
      if (feed == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, R.id.search_bar);
      if (searchBar == null) {
        break missingId;
      }

      // searchIcon is taken from the view with id image. The other four fields match their ids.
      id = R.id.image;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, R.id.image);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, R.id.clear_icon);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      ThemedTextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException, not the missing-view error.
      return new SearchFeedBinding((ConstraintLayout) rootView, feed, searchBar, searchIcon,
          clearIcon, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
