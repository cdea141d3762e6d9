/*
 * Wraps the frame layout as a view binding with no child lookups. The inflated root FrameLayout is
 * both the root and the frame field, so bind can only fail on a null view or a view that is not a
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;

public final class FrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private FrameLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The root is added by hand when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frame = (FrameLayout) rootView;

    return new FrameLayoutBinding((FrameLayout) rootView, frame);
  }
}
