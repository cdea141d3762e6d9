/*
 * Binds a header made of three icons and a TabLayout that the tabbed header layout places directly
 * into a caller's parent. inflate requires parent, inflates into it and binds against it, so the
 * binding's root is the parent. bind resolves the four ids in order and throws with the first one
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.google.android.material.tabs.TabLayout;

public final class TabbedHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound to left_icon; likewise shareIcon comes from right_icon and searchIcon from bottom_icon.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TabLayout customTabLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView searchIcon;

  private TabbedHeaderBinding(@NonNull View rootView, @NonNull ImageView backIcon,
      @NonNull TabLayout customTabLayout, @NonNull ImageView shareIcon, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.customTabLayout = customTabLayout;
    this.shareIcon = shareIcon;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time; a null fails here before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tabbed_header, parent);
    return bind(parent);
  }

  @NonNull
  public static TabbedHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout customTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTabLayout == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Reached only when all four views were found. backIcon, shareIcon and searchIcon are all
      // ImageView, so the argument order matters and the compiler will not catch a swap.
      return new TabbedHeaderBinding(rootView, backIcon, customTabLayout, shareIcon, searchIcon);
    }
    // Example: a layout without bottom_icon leaves id as R.id.bottom_icon, and that id's resource
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
