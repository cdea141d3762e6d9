/*
 * Inflates the flow layout straight into a caller-supplied parent and binds its single required
 * Flow child. The parent itself becomes the binding root, so inflate must run before bind for the
 * child to be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class FlowBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final Flow flow;

  private FlowBinding(@NonNull View root, @NonNull Flow flow) {
    this.root = root;
    this.flow = flow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FlowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one failure path. A break leaves id holding the
    // resource that was not found, and the lines after the block turn it into a
    // NullPointerException naming that resource.
    missingId: {
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      return new FlowBinding(rootView, flow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FlowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views into parent, so bind then searches
    // parent for the flow.
    inflater.inflate(R.layout.flow, parent);
    return bind(parent);
  }
}
