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

/**
 * Binds views that the layout adds straight under a caller-supplied parent. That parent is the
 * root, so getRoot returns a view this binding did not create.
 */
public final class TabbedHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView bottomIcon;

  private TabbedHeaderBinding(@NonNull View rootView, @NonNull ImageView leftIcon,
      @NonNull TabLayout tabLayout, @NonNull ImageView rightIcon, @NonNull ImageView bottomIcon) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.tabLayout = tabLayout;
    this.rightIcon = rightIcon;
    this.bottomIcon = bottomIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent fails here with a short message
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent at once, so they are never held
    // detached.
    inflater.inflate(R.layout.tabbed_header, parent);
    // Lookups search parent's whole subtree, so an earlier child of parent with the same id would
    // be found first.
    return bind(parent);
  }

  @NonNull
  public static TabbedHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      return new TabbedHeaderBinding(rootView, leftIcon, tabLayout, rightIcon, bottomIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
