/*
 * Binds a LinearLayout root holding an included sub-layout and a ListView. inflate builds the
 * layout and passes it to bind, which finds the include view, wraps it with RootOnlyBinding.bind,
 * and then finds the list. A missing id ends the lookup with an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class ListContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included view rather than the raw view, built by RootOnlyBinding.bind
   * in bind.
   */
  @NonNull
  public final RootOnlyBinding include;

  @NonNull
  public final ListView list;

  private ListContainerBinding(@NonNull LinearLayout rootView, @NonNull RootOnlyBinding include,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.include = include;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false yield a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListContainerBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs before list is looked up, so any exception RootOnlyBinding.bind throws surfaces
      // before a missing list would be reported.
      RootOnlyBinding binding_include = RootOnlyBinding.bind(include);

      // If include is found but list is not, id is R.id.list on exit and the message names list.
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ListContainerBinding((LinearLayout) rootView, binding_include, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
