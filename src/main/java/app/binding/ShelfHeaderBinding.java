/*
 * Inflates the shelf header layout into a required parent and binds its more_text, shelf_list and
 * title_text descendants as the action text, item recycler and title. The parent becomes the
 * holder's root. bind throws, naming the first of those three ids it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.recyclerview.NestedHorizontalRecyclerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ShelfHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView actionText;

  @NonNull
  public final NestedHorizontalRecyclerView itemsRecyclerView;

  @NonNull
  public final ThemedTextView title;

  private ShelfHeaderBinding(@NonNull View rootView, @NonNull ThemedTextView actionText,
      @NonNull NestedHorizontalRecyclerView itemsRecyclerView, @NonNull ThemedTextView title) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.itemsRecyclerView = itemsRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent, the inflated views would have nowhere to attach, and bind would have no
    // root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. bind then searches the parent,
    // including any children it already had.
    inflater.inflate(R.layout.shelf_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ShelfHeaderBinding bind(@NonNull View rootView) {
    // Id of the first required child view that could not be found.
    int id;
    missingId: {
      // The lookup order is more_text, shelf_list, title_text. With more_text and title_text both
      // absent, the error names more_text.
      ThemedTextView actionText = ViewBindings.findChildViewById(rootView, R.id.more_text);
      if (actionText == null) {
        id = R.id.more_text;
        break missingId;
      }

      NestedHorizontalRecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.shelf_list);
      if (itemsRecyclerView == null) {
        id = R.id.shelf_list;
        break missingId;
      }

      ThemedTextView title = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (title == null) {
        id = R.id.title_text;
        break missingId;
      }

      // The root is stored as a plain View, so a parent of any ViewGroup type works.
      return new ShelfHeaderBinding(rootView, actionText, itemsRecyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
