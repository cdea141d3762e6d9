/*
 * Binds a MotionLayout-rooted layout that holds a header LinearLayout and a RecyclerView;
 * contentLayout is just the root again. inflate builds R.layout.motion_list2 and hands it to bind.
 * bind needs both children present and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class MotionListBinding2 implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private MotionListBinding2(@NonNull MotionLayout rootView, @NonNull MotionLayout contentLayout,
      @NonNull LinearLayout headerLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionListBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the parent only supplies layout params. A true attachToParent with
    // a null parent fails in addView.
    View root = inflater.inflate(R.layout.motion_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionListBinding2 bind(@NonNull View rootView) {
    int id;
    // If the header lookup fails, id still holds dorre_vel_binding_id and filter_items is never
    // tried.
    missingId: {
      id = R.id.dorre_vel_binding_id;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.filter_items;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // There is no lookup for contentLayout. A root that is not a MotionLayout throws
      // ClassCastException here, even after both children were found.
      MotionLayout contentLayout = (MotionLayout) rootView;

      return new MotionListBinding2((MotionLayout) rootView, contentLayout, headerLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
