/*
 * Binds the loading_page layout: a LinearLayout root that wraps a single LoadingPageView. Both
 * inflate overloads end in bind, which returns a binding whose loadingPage is non-null or throws a
 * NullPointerException naming the missing ID.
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
import com.dorrenia.wish.ui.loading.LoadingPageView;

public final class LoadingPageBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingPageView loadingPage;

  private LoadingPageBinding5(@NonNull LinearLayout rootView, @NonNull LoadingPageView loadingPage) {
    this.rootView = rootView;
    this.loadingPage = loadingPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPageBinding5 inflate(@NonNull LayoutInflater inflater) {
    // This is equal to calling the three-argument form with a null parent and false. The result is
    // detached, and the caller adds getRoot to its own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPageBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached, so attaching happens only through the addView below and never
    // twice.
    View root = inflater.inflate(R.layout.loading_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPageBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The child ID loading_page is used here; if it is not found, the catch-up code after the
      // block reports it by name.
      id = R.id.loading_page;
      LoadingPageView loadingPage = ViewBindings.findChildViewById(rootView, id);
      if (loadingPage == null) {
        break missingId;
      }

      // bind accepts only a LinearLayout root, and any other type fails this cast.
      return new LoadingPageBinding5((LinearLayout) rootView, loadingPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
