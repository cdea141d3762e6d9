/*
 * Gives typed access to a DetailSectionBanner, a plain content view and an
 * OutwardCollapsibleContainer that a layout adds straight into a caller's parent. inflate requires
 * that parent, inflates into it and then binds the parent itself, so getRoot returns the parent
 * rather than a newly created view. bind looks the three ids up in a fixed order and stops at the
 * first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.DetailSectionBanner;
import com.dorrenia.wish.activity.productdetails.OutwardCollapsibleContainer;

public final class DetailSectionBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DetailSectionBanner sectionBanner;

  @NonNull
  public final View contentView;

  @NonNull
  public final OutwardCollapsibleContainer collapsibleContainer;

  /**
   * Only stores references; all checking happens in bind before this runs.
   */
  private DetailSectionBannerBinding(@NonNull View rootView,
      @NonNull DetailSectionBanner sectionBanner, @NonNull View contentView,
      @NonNull OutwardCollapsibleContainer collapsibleContainer) {
    this.rootView = rootView;
    this.sectionBanner = sectionBanner;
    this.contentView = contentView;
    this.collapsibleContainer = collapsibleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailSectionBannerBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    // Lookups run section_banner, section_content, collapsible_container. If the first two exist
    // but collapsible_container does not, id still holds collapsible_container when the block
    // exits, and the message names it.
    missingId: {
      id = R.id.section_banner;
      DetailSectionBanner sectionBanner = (DetailSectionBanner) ViewBindings.findChildViewById(rootView, id);
      if (sectionBanner == null) {
        break missingId;
      }

      id = R.id.section_content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.collapsible_container;
      OutwardCollapsibleContainer collapsibleContainer = (OutwardCollapsibleContainer) ViewBindings.findChildViewById(rootView, id);
      if (collapsibleContainer == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast can fail at this point.
      return new DetailSectionBannerBinding(rootView, sectionBanner, contentView,
          collapsibleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailSectionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout's views are placed into it and it then serves as
    // the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent right away.
    inflater.inflate(R.layout.detail_section_banner, parent);
    // The new views now sit beneath parent, so binding parent finds them.
    return bind(parent);
  }
}
