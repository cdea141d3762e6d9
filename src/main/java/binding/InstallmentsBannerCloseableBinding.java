package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.billing.InstallmentsBannerView;

/** The installments banner with a close button over its top end. */
public final class InstallmentsBannerCloseableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InstallmentsBannerView banner;

  @NonNull
  public final ImageView closeButton;

  private InstallmentsBannerCloseableBinding(@NonNull FrameLayout rootView,
      @NonNull InstallmentsBannerView banner, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallmentsBannerCloseableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.installments_banner_closeable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallmentsBannerCloseableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      InstallmentsBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      return new InstallmentsBannerCloseableBinding((FrameLayout) rootView, banner, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
