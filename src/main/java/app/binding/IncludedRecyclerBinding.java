/*
 * Binds a ConstraintLayout root holding an included layout, an overlay view and a RecyclerView.
 * The included layout is exposed not as a view but as a nested HeaderBinding, built from the view
 * found under the headerBinding id, so callers reach its children through that object. inflate
 * creates the hierarchy and calls bind, which checks the ids in order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class IncludedRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RecyclerView listView;

  private IncludedRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderBinding headerBinding, @NonNull View overlayView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.overlayView = overlayView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    missingId: {
      id = R.id.headerBinding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs before overlay_view and list_view are looked up. Anything it throws
      // therefore propagates first, even if those later ids are also missing.
      HeaderBinding binding_headerBinding = HeaderBinding.bind(headerBinding);

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // getRoot returns this cast root; a root of any other type throws ClassCastException here.
      return new IncludedRecyclerBinding((ConstraintLayout) rootView, binding_headerBinding,
          overlayView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IncludedRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent's layout params apply; attaching happens below
    // only when asked for.
    View root = inflater.inflate(R.layout.included_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root also builds the nested HeaderBinding along the way.
    return bind(root);
  }
}
