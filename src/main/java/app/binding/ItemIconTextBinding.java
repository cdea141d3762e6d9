/*
 * Binds the item_icon_text layout, a ConstraintLayout holding a text label and an icon image. bind
 * finds the label and then the icon, and throws a NullPointerException that names the first id not
 * found. inflate builds the layout unattached, adds it to parent when asked, and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** Binding for R.layout.item_icon_text. */
public final class ItemIconTextBinding implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final TextView label;

  @NonNull public final ImageView icon;

  private ItemIconTextBinding(
      @NonNull ConstraintLayout root, @NonNull TextView label, @NonNull ImageView icon) {
    this.root = root;
    this.label = label;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemIconTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ItemIconTextBinding((ConstraintLayout) rootView, label, icon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ItemIconTextBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View v = inflater.inflate(R.layout.item_icon_text, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }
}
