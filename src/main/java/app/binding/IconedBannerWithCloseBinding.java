/*
 * Binds a ConstraintLayout-rooted banner holding a close ImageButton and an IconedBannerView, the
 * latter found under the id dismissible_banner_view. inflate creates the root detached and
 * optionally adds it to parent. bind then resolves both children in order and throws with the name
 * of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;

public final class IconedBannerWithCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final IconedBannerView bannerView;

  private IconedBannerWithCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull IconedBannerView bannerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent the root also gets no
   * layout params from a parent.
   */
  @NonNull
  public static IconedBannerWithCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iconed_banner_with_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconedBannerWithCloseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dismissible_banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast comes after both lookups, so a missing child
      // is reported before a wrongly typed root causes a ClassCastException.
      return new IconedBannerWithCloseBinding((ConstraintLayout) rootView, closeButton, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
