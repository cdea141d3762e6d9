/*
 * Binds a FrameLayout root that wraps one required LoadingPageView, found by the loading_page ID.
 * The one-argument inflate delegates to the three-argument form with no parent. Both inflate forms
 * create the layout detached, optionally add it to the parent, and pass the root to bind, which
 * throws a NullPointerException naming the ID if the child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.loading.LoadingPageView;

public final class LoadingPageBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingPageView loadingPage;

  private LoadingPageBinding2(@NonNull FrameLayout rootView,
      @NonNull LoadingPageView loadingPage) {
    this.rootView = rootView;
    this.loadingPage = loadingPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root; attachment happens only through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPageBinding2 bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, so the loading page must be a child, not
    // the root itself.
    LoadingPageView loadingPage = ViewBindings.findChildViewById(rootView, R.id.loading_page);
    if (loadingPage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.loading_page);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The FrameLayout cast comes after the lookup, so a missing child is reported before a wrong
    // root type.
    return new LoadingPageBinding2((FrameLayout) rootView, loadingPage);
  }
}
