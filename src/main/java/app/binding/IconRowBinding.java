/*
 * Binds two icons, a label and a badge from the icon_row layout. inflate merges the layout into
 * the caller's parent and binds the parent itself, so the root is that parent. bind finds the four
 * children by id in order and throws naming the first id missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView trailingIcon;

  private IconRowBinding(@NonNull View rootView, @NonNull ImageView leadingIcon,
      @NonNull TextView label, @NonNull ImageView badge, @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.label = label;
    this.badge = badge;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated content to it, and its return
    // value is not needed.
    inflater.inflate(R.layout.icon_row, parent);
    return bind(parent);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Order matters for error reporting: a missing label is named even when the trailing icon is
    // also missing.
    missingId: {
      id = R.id.title;
      // The leading icon comes from the shared title id, and the view there must be an ImageView
      // or the assignment throws ClassCastException.
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.icon_row_binding_id;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The root stays a plain View, so any view group type works as parent.
      return new IconRowBinding(rootView, leadingIcon, label, badge, trailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
