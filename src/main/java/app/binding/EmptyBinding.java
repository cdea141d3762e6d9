/*
 * Wraps a layout with no child views in the ViewBinding interface. Binding only null-checks the
 * root, and callers reach the inflated tree through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;

public final class EmptyBinding implements ViewBinding {
  @NonNull
  private final View root;

  private EmptyBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EmptyBinding bind(@NonNull View rootView) {
    // rootView is stored without any child lookup, so this explicit check is the only validation
    // bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyBinding(rootView);
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without attaching the tree. addView then attaches it only on request, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
