/*
 * Binds a list layout whose root is a MotionLayout: inflate creates it unattached, optionally adds
 * it to parent, and bind finds the header container and the RecyclerView by id before wrapping
 * them with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class MotionListBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final LinearLayout fixedHeaderContainer;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The same object as rootView: bind passes the root cast to MotionLayout for both, so getRoot
   * and rootContainer return one view.
   */
  @NonNull
  public final MotionLayout rootContainer;

  /**
   * Parameter names differ from the fields: container fills fixedHeaderContainer, recyclerView
   * fills recycler and motionLayout fills rootContainer.
   */
  private MotionListBinding(@NonNull MotionLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView, @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.fixedHeaderContainer = container;
    this.recycler = recyclerView;
    this.rootContainer = motionLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.motion_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MotionListBinding.bind(root);
  }

  @NonNull
  public static MotionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fixedHeaderContainer is read from R.id.header_container and recycler from
      // R.id.recyclerView.
      id = R.id.header_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MotionLayout; it is reached only
      // after both children were found.
      MotionLayout motionLayout = (MotionLayout) rootView;

      return new MotionListBinding((MotionLayout) rootView, container, recyclerView, motionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
