/*
 * Wraps a LinearLayout-rooted layout whose only required child is a LoadingPageView.
 * inflateDefault and inflate both create the layout and pass its root to bind. bind looks up that
 * child by id and throws an exception naming the id if it is absent.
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

public final class LoadingPageBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingPageView loadingView;

  private LoadingPageBinding4(@NonNull LinearLayout rootView, @NonNull LoadingPageView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPageBinding4 inflateDefault(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent-based layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPageBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.cart_bnpl_fooder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPageBinding4 bind(@NonNull View rootView) {
    int id;
    // A missing loading view breaks to the exception below; otherwise the binding is built at
    // once.
    missingId: {
      id = R.id.cart_bnpl_fooder_loading_view;
      LoadingPageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // ClassCastException results here if the root is not a LinearLayout.
      return new LoadingPageBinding4((LinearLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
