/*
 * Binds a layout whose children are inflated straight into a caller-supplied parent, exposing
 * three required children: a collapsible container, a banner and a section title. inflate adds the
 * children to the parent and then hands the parent to bind, which looks up each child by id and
 * throws a NullPointerException naming the first absent id. The binding's root is the parent
 * itself, so it never holds a separate root view.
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

public final class CollapsibleBannerBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or whatever view the caller hands to bind; it is never
   * cast, so any View works.
   */
  @NonNull private final View rootView;

  @NonNull public final OutwardCollapsibleContainer container;

  @NonNull public final DetailSectionBanner banner;

  @NonNull public final View sectionTitle;

  private CollapsibleBannerBinding(
      @NonNull View rootView,
      @NonNull OutwardCollapsibleContainer container,
      @NonNull DetailSectionBanner banner,
      @NonNull View sectionTitle) {
    this.rootView = rootView;
    this.container = container;
    this.banner = banner;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsibleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before any inflation,
    // despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are added straight to parent, which serves as the root.
    inflater.inflate(R.layout.collapsible_banner, parent, true);
    return bind(parent);
  }

  @NonNull
  public static CollapsibleBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId:
    {
      id = R.id.collapsible_banner_binding_id;
      OutwardCollapsibleContainer container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Checks run in ascending id order, so a missing container is reported before either of these
      // two.
      id = R.id.collapsible_banner_binding_id_2;
      DetailSectionBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.collapsible_banner_binding_id_3;
      View sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new CollapsibleBannerBinding(rootView, container, banner, sectionTitle);
    }
    // Reached only via break, with id holding the lookup that failed; e.g. if banner is absent, id
    // is still R.id.collapsible_banner_binding_id_2 and that resource's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
