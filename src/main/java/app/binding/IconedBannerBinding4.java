package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds iconed_banner. The root ConstraintLayout is exposed twice: as getRoot and as bannerLayout.
 */
public final class IconedBannerBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconedBannerView bannerView;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ThemedTextView titleText;

  private IconedBannerBinding4(@NonNull ConstraintLayout rootView,
      @NonNull IconedBannerView bannerView, @NonNull ConstraintLayout bannerLayout,
      @NonNull LinearLayout contentLayout, @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bannerLayout = bannerLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconedBannerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root rather than parent, so the casts in bind apply to it.
    View root = inflater.inflate(R.layout.iconed_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconedBannerBinding4 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.banner_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A non-ConstraintLayout root throws
      // ClassCastException before the later ids are checked. This same object is passed as both
      // rootView and bannerLayout.
      ConstraintLayout bannerLayout = (ConstraintLayout) rootView;

      id = R.id.banner_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The banner view is found under title_text, while the titleText field holds the
      // banner_title_text view. Swapping these ids swaps which field receives which view.
      id = R.id.title_text;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new IconedBannerBinding4(bannerLayout, bannerView, bannerLayout,
          contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
