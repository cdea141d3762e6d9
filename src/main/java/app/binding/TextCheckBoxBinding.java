/*
 * Binds a TextView and a CheckBox that are inflated directly into a caller-supplied parent.
 * inflate adds the views to parent and binds parent itself, so the binding's root is that parent.
 * bind resolves label, then checkbox, and throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class TextCheckBoxBinding implements ViewBinding {
  /**
   * Holds the caller's parent when built through inflate, so it is typed only as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final CheckBox checkbox;

  private TextCheckBoxBinding(@NonNull View rootView, @NonNull TextView label,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.label = label;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.text_checkbox, parent);
    // bind receives parent because the inflated views were added under it.
    return bind(parent);
  }

  @NonNull
  public static TextCheckBoxBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // If label is found but checkbox is not, id is R.id.checkbox on exit and the message names
      // checkbox.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      return new TextCheckBoxBinding(rootView, label, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
