package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** Icon and label of one bottom navigation destination, inflated into BottomNavItemView. */
public final class BottomNavItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bottomNavDestIcon;

  @NonNull
  public final ThemedTextView label;

  private BottomNavItemBinding(@NonNull View rootView, @NonNull ImageView bottomNavDestIcon, @NonNull ThemedTextView label) {
    this.rootView = rootView;
    this.bottomNavDestIcon = bottomNavDestIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bottom_nav_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomNavItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_nav_dest_icon;
      ImageView bottomNavDestIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavDestIcon == null) {
        break missingId;
      }

      id = R.id.label;
      ThemedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new BottomNavItemBinding(rootView, bottomNavDestIcon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
