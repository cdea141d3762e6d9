/*
 * Binds the horizontal list layout after its views are inflated into a parent, which then serves
 * as the binding root. Four required children are looked up beneath that parent and held in public
 * final fields. bind only finds views already present, so inflate must come first, and any missing
 * child aborts binding with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class HorizontalListBinding2 implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final HorizontalListView list;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView caption;

  private HorizontalListBinding2(@NonNull View root, @NonNull HorizontalListView list,
      @NonNull PrimaryProgressBar progressBar, @NonNull ThemedTextView title,
      @NonNull ThemedTextView caption) {
    this.root = root;
    this.list = list;
    this.progressBar = progressBar;
    this.title = title;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static HorizontalListBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If the list is found but
    // R.id.progress_bar is absent, id still holds R.id.progress_bar, the message names that
    // resource, and the remaining ids are never checked.
    missingId: {
      id = R.id.list;
      HorizontalListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The result is cast to PrimaryProgressBar on assignment. A view of another type under this
      // id therefore fails with ClassCastException rather than the missing-view error.
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.list_title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.caption;
      ThemedTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new HorizontalListBinding2(rootView, list, progressBar, title, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HorizontalListBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are attached into it and it is returned as the binding
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.horizontal_list, parent);
    return bind(parent);
  }
}
