/*
 * Binds the loading layout, rooted at a FrameLayout, to its overlay view and loading page view.
 * Both inflate overloads create the root and hand it to bind. The one-argument form passes no
 * parent and false, so the view comes back detached for the caller to place.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.loading.LoadingPageView;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final LoadingPageView loadingView;

  private LoadingBinding(@NonNull FrameLayout rootView, @NonNull View placeholderView,
      @NonNull LoadingPageView loadingView) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a null parent, as from the one-argument overload, no parent-generated layout params are
    // applied to the root.
    View root = inflater.inflate(R.layout.loading, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // The overlay is checked before the loading page, so if both are absent the error names
      // R.id.overlay.
      id = R.id.overlay;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.loading_page;
      LoadingPageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The FrameLayout cast comes last; a root of another class throws ClassCastException only
      // once both children have been found.
      return new LoadingBinding((FrameLayout) rootView, placeholderView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
