/*
 * Wraps a layout whose root is itself a LoadingPageView, so no child lookup is done: bind casts
 * the root and stores it twice, as the root and as loadingPageView. The inflate overloads create
 * the view detached and add it to a parent only when asked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.loading.LoadingPageView;

public final class LoadingPageBinding3 implements ViewBinding {
  @NonNull private final LoadingPageView rootView;

  /**
   * The same object as rootView.
   */
  @NonNull public final LoadingPageView loadingPageView;

  private LoadingPageBinding3(@NonNull LoadingPageView rootView,
      @NonNull LoadingPageView loadingPageView) {
    this.rootView = rootView;
    this.loadingPageView = loadingPageView;
  }

  @Override
  @NonNull
  public LoadingPageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPageBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.loading_page3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPageBinding3 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException.
    LoadingPageView loadingPageView = (LoadingPageView) rootView;

    return new LoadingPageBinding3((LoadingPageView) rootView, loadingPageView);
  }
}
