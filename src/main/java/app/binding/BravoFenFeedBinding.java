/*
 * Turns the feed layout into a typed holder whose one view is the inflated root itself, cast to
 * BravoFenFeedView rather than looked up among its children. Both inflate overloads inflate the
 * layout detached and then pass the root to bind, so the cast happens in bind alone.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.bravofen.BravoFenFeedView;

/**
 * The layout's root is itself a BravoFenFeedView, so getRoot and bravoFenFeedView return the same
 * object.
 */
public final class BravoFenFeedBinding implements ViewBinding {
  @NonNull
  private final BravoFenFeedView rootView;

  @NonNull
  public final BravoFenFeedView bravoFenFeedView;

  private BravoFenFeedBinding(@NonNull BravoFenFeedView rootView,
      @NonNull BravoFenFeedView bravoFenFeedView) {
    this.rootView = rootView;
    this.bravoFenFeedView = bravoFenFeedView;
  }

  @Override
  @NonNull
  public BravoFenFeedView getRoot() {
    return rootView;
  }

  @NonNull
  public static BravoFenFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BravoFenFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by hand below, and
    // attachToParent true with a null parent fails on addView with NullPointerException.
    View root = inflater.inflate(R.layout.layout_deals_hub_feed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BravoFenFeedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    BravoFenFeedView bravoFenFeedView = (BravoFenFeedView) rootView;

    return new BravoFenFeedBinding((BravoFenFeedView) rootView, bravoFenFeedView);
  }
}
