/*
 * Binds a LinearLayout container and a text view that are inflated into a caller-supplied parent.
 * inflate attaches the layout to parent and passes parent to bind, so parent is the root, and bind
 * fails with a NullPointerException naming the first of its two ids that cannot be found.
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

public final class LinearTextItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView viewAll;

  private LinearTextItemBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.container = container;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // banner_layout is looked up before linear_text_item_binding_id; with both absent, the message
    // names banner_layout.
    missingId: {
      id = R.id.banner_layout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.linear_text_item_binding_id;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      return new LinearTextItemBinding(rootView, container, viewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard for the annotated parent, thrown with the message parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here is what lets bind find the views under parent.
    inflater.inflate(R.layout.linear_text_item, parent);
    return LinearTextItemBinding.bind(parent);
  }
}
