/*
 * Wraps a MotionLayout-based layout and exposes its header row and nested feed list as fields, so
 * callers can reach them without repeated lookups. inflate builds the layout and then calls bind.
 * bind finds each required child by id and throws if one is absent. bind can also be called on its
 * own for a view inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.universalfeed.dorrevel.NestedRecyclerView;

public final class DorreVelBinding implements ViewBinding {
  @NonNull private final MotionLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull public final MotionLayout feedCoordinator;

  @NonNull public final NestedRecyclerView feedRecyclerView;

  @NonNull public final LinearLayout headerLayout;

  private DorreVelBinding(@NonNull MotionLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull NestedRecyclerView feedRecyclerView, @NonNull MotionLayout feedCoordinator) {
    this.rootView = rootView;
    this.feedCoordinator = feedCoordinator;
    this.feedRecyclerView = feedRecyclerView;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorreVelBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.dorre_vel_binding_id;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.filter_items;
      NestedRecyclerView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      // A root that is not a MotionLayout throws ClassCastException here, and only after both
      // child searches have succeeded.
      MotionLayout feedCoordinator = (MotionLayout) rootView;

      return new DorreVelBinding(feedCoordinator, headerLayout, feedRecyclerView,
          feedCoordinator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DorreVelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give root layout params from parent
    // without adding it. When attachToParent is true, parent must be non-null, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.dorre_vel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
