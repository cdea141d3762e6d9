/*
 * Binds a single PdpTitledProgressView that the progress layout adds into a given parent. inflate
 * attaches the layout to parent and then binds parent, which becomes the root returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.views.incentives.mfp.PdpTitledProgressView;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PdpTitledProgressView titledProgressView;

  private ProgressBinding(@NonNull View rootView,
      @NonNull PdpTitledProgressView titledProgressView) {
    this.rootView = rootView;
    this.titledProgressView = titledProgressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With only one required child, the labeled block has one exit; if that lookup fails, id is
   * progress_binding_id and the exception names it.
   */
  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_binding_id;
      PdpTitledProgressView titledProgressView = ViewBindings.findChildViewById(rootView, id);
      if (titledProgressView == null) {
        break missingId;
      }

      return new ProgressBinding(rootView, titledProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressBinding inflate(
      @NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because parent is both the target the layout
    // attaches to and the root handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.progress, parent);
    return bind(parent);
  }
}
