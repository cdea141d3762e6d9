/*
 * Binds one required TextView with id text under a given root. inflate puts the single_text
 * layout's content directly into a non-null parent and binds the parent, so getRoot returns that
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class SingleTextBinding4 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private SingleTextBinding4(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding4 bind(@NonNull View rootView) {
    int id;
    // If no descendant has the id text, control leaves this block and the exception names that id.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SingleTextBinding4(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SingleTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate call attaches to parent, which is why the parent, not the returned view, is
    // passed to bind.
    inflater.inflate(R.layout.single_text, parent);
    return bind(parent);
  }
}
