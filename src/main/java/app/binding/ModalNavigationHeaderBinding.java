/*
 * Binds a LinearLayout root containing one required header view found by the header ID. inflate
 * creates the layout detached, optionally adds it to the parent, then calls bind. bind returns the
 * root in two roles, as getRoot and as the container field, so both refer to the same
 * LinearLayout. A missing header causes a NullPointerException that names the ID.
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
import com.dorrenia.wish.ui.view.ModalNavigationHeader;

public final class ModalNavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind fills it with the root view, not with a looked-up child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ModalNavigationHeader header;

  private ModalNavigationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ModalNavigationHeader header) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; addView below attaches it and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.modal_navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalNavigationHeaderBinding bind(@NonNull View rootView) {
    // This cast runs before the header lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even if the header is present.
    LinearLayout rootView_ = (LinearLayout) rootView;
    ModalNavigationHeader header = ViewBindings.findChildViewById(rootView, R.id.header);
    if (header == null) {
      String missingId = rootView.getResources().getResourceName(R.id.header);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The same root object is passed twice, once as rootView and once as container.
    return new ModalNavigationHeaderBinding((LinearLayout) rootView, rootView_, header);
  }
}
