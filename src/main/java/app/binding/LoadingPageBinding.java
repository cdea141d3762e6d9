/*
 * Holds a loading-page layout rooted in a FrameLayout, with an overlay view and a LoadingPageView.
 * The one-argument inflate calls the three-argument form with no parent. That form inflates the
 * layout, may attach it, and then binds it. bind finds both children, or throws naming whichever
 * is missing first.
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

public final class LoadingPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final LoadingPageView loadingPage;

  private LoadingPageBinding(@NonNull FrameLayout rootView, @NonNull View overlay,
      @NonNull LoadingPageView loadingPage) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.loadingPage = loadingPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached. The
    // caller must add it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_page_layout, parent, false);
    // Attaching is done here and not inside inflate, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id tracks the current lookup: if overlay exists but loading_page does not, the message gives
    // loading_page's resource name.
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.loading_page;
      LoadingPageView loadingPage = ViewBindings.findChildViewById(rootView, R.id.loading_page);
      if (loadingPage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found, so a root of another
      // type throws ClassCastException.
      return new LoadingPageBinding((FrameLayout) rootView, overlay, loadingPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
