package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The customer-first policy page: a header banner, a column of banners and a footer text. */
public final class CustomerFirstPolicyInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final IconedBannerView headerBanner;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ThemedTextView footerText;

  private CustomerFirstPolicyInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull IconedBannerView headerBanner, @NonNull LinearLayout bannerContainer,
      @NonNull ThemedTextView footerText) {
    this.rootView = rootView;
    this.headerBanner = headerBanner;
    this.bannerContainer = bannerContainer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerFirstPolicyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerFirstPolicyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_first_policy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerFirstPolicyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_banner;
      IconedBannerView headerBanner = ViewBindings.findChildViewById(rootView, id);
      if (headerBanner == null) {
        break missingId;
      }
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }
      id = R.id.footer_text;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      return new CustomerFirstPolicyInfoBinding((NestedScrollView) rootView, headerBanner,
          bannerContainer, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
