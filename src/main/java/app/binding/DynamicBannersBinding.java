package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** Containers of a row of three or four dynamic banners. */
public final class DynamicBannersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout threeBannerFirstContainer;

  @NonNull
  public final FrameLayout fourBannerFirstContainer;

  @NonNull
  public final FrameLayout fourBannerSecondContainer;

  @NonNull
  public final FrameLayout secondToLastBannerContainer;

  @NonNull
  public final FrameLayout lastBannerContainer;

  private DynamicBannersBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout threeBannerFirstContainer, @NonNull FrameLayout fourBannerFirstContainer, @NonNull FrameLayout fourBannerSecondContainer, @NonNull FrameLayout secondToLastBannerContainer, @NonNull FrameLayout lastBannerContainer) {
    this.rootView = rootView;
    this.threeBannerFirstContainer = threeBannerFirstContainer;
    this.fourBannerFirstContainer = fourBannerFirstContainer;
    this.fourBannerSecondContainer = fourBannerSecondContainer;
    this.secondToLastBannerContainer = secondToLastBannerContainer;
    this.lastBannerContainer = lastBannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicBannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicBannersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.three_banner_first_container;
      FrameLayout threeBannerFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (threeBannerFirstContainer == null) {
        break missingId;
      }

      id = R.id.four_banner_first_container;
      FrameLayout fourBannerFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourBannerFirstContainer == null) {
        break missingId;
      }

      id = R.id.four_banner_second_container;
      FrameLayout fourBannerSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourBannerSecondContainer == null) {
        break missingId;
      }

      id = R.id.second_to_last_banner_container;
      FrameLayout secondToLastBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondToLastBannerContainer == null) {
        break missingId;
      }

      id = R.id.last_banner_container;
      FrameLayout lastBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastBannerContainer == null) {
        break missingId;
      }

      return new DynamicBannersBinding((LinearLayout) rootView, threeBannerFirstContainer, fourBannerFirstContainer, fourBannerSecondContainer, secondToLastBannerContainer, lastBannerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
