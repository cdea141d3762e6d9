/*
 * Wraps a layout whose root is a ConstraintLayout holding one nested horizontal list view. inflate
 * builds the layout against an optional parent and may attach it, and bind checks for the list and
 * then casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.recyclerview.NestedHorizontalRecyclerView;

public final class HorizontalListBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedHorizontalRecyclerView list;

  private HorizontalListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull NestedHorizontalRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params
    // without attaching it; attachment, if requested, happens just below. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.horizontal_list3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalListBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horizontal_list_binding3_id;
      NestedHorizontalRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs only
      // after the list has been found.
      return new HorizontalListBinding3((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
