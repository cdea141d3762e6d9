/*
 * Binds the linear_layout_text layout, exposing a generic content View, a LinearLayout container
 * and a TextView label. inflate attaches the layout's views into a required parent and calls bind
 * on it. bind checks content_view, container and label in that order and throws, naming the first
 * missing id, before any binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class LinearLayoutTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a plain View because bind does not cast it, so a view of any type with id content_view
   * fits.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  private LinearLayoutTextBinding(@NonNull View rootView, @NonNull View contentView,
      @NonNull LinearLayout container, @NonNull TextView label) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.container;
      // Throws ClassCastException if the container id belongs to a view that is not a
      // LinearLayout.
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LinearLayoutTextBinding(rootView, contentView, container, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearLayoutTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The parent becomes the root, so getRoot returns the caller's parent.
    inflater.inflate(R.layout.linear_layout_text, parent);
    return bind(parent);
  }
}
