/*
 * Binds the recycler_list layout, whose root is itself a RecyclerView, so the binding holds that
 * one view twice, as root and as itemsRecyclerView, with no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;

public final class RecyclerListBinding5 implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  private RecyclerListBinding5(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.itemsRecyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached so parent only provides layout params. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding5 bind(@NonNull View rootView) {
    // bind has no ID lookups, so the only failures are this null check and the cast below when the
    // root is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the list.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new RecyclerListBinding5(recyclerView, recyclerView);
  }
}
