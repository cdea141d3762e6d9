package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

/**
 * containerDorreVel and the root are the same FrameLayout object. Only the RecyclerView is looked up
 * as a child.
 */
public final class RecyclerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerDorreVel;

  @NonNull
  public final RecyclerView recycler2;

  private RecyclerContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerDorreVel, @NonNull RecyclerView recycler2) {
    this.rootView = rootView;
    this.containerDorreVel = containerDorreVel;
    this.recycler2 = recycler2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params. Attaching with a null parent
    // throws a NullPointerException below.
    View root = inflater.inflate(R.layout.recycler_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is used as containerDorreVel without a lookup. A root that is not a FrameLayout
      // fails here, before the RecyclerView is searched.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.recycler_container_binding_id;
      RecyclerView recycler2 = ViewBindings.findChildViewById(rootView, id);
      if (recycler2 == null) {
        break missingId;
      }

      return new RecyclerContainerBinding((FrameLayout) rootView, frameLayout, recycler2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
