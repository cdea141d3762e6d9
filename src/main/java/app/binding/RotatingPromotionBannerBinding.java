package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;
import com.dorrenia.wish.ui.viewpager.ViewPagerIndicator;

/** The rotating promotion banner's pager and its page dots, inflated into the banner view. */
public final class RotatingPromotionBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SafeWrappingViewPager pager;

  @NonNull
  public final ViewPagerIndicator indicator;

  private RotatingPromotionBannerBinding(@NonNull View rootView, @NonNull SafeWrappingViewPager pager, @NonNull ViewPagerIndicator indicator) {
    this.rootView = rootView;
    this.pager = pager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RotatingPromotionBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.rotating_promotion_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static RotatingPromotionBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      SafeWrappingViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new RotatingPromotionBannerBinding(rootView, pager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
