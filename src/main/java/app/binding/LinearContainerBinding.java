/*
 * Binds a LinearLayout root that holds one required LinearLayout child found by the linear_content
 * ID. Both inflate overloads end in bind, and the one-argument form inflates without a parent. A
 * missing child raises a NullPointerException that names the ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class LinearContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private LinearContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new view rather than the parent; attaching happens only
    // through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.linear_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearContainerBinding bind(@NonNull View rootView) {
    // With a single lookup the ID is used directly, so no labeled block or id variable is needed.
    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.linear_content);
    if (contentLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.linear_content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast to LinearLayout happens after the child check, so a missing child is reported
    // before any type mismatch.
    return new LinearContainerBinding((LinearLayout) rootView, contentLayout);
  }
}
