/*
 * Binds the progress_list layout: a ConstraintLayout root with a background overlay, message text,
 * two icon buttons, a progress spinner and a RecyclerView. inflate creates the root detached and
 * attaches it to parent only when attachToParent is true, then bind resolves the six children.
 * bind either returns a binding with every field set or throws a NullPointerException naming the
 * first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;

public final class ProgressListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the camel-case backgroundOverlay ID, unlike the snake-case IDs of the other children.
   */
  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageButton rightIcon;

  /**
   * Uses the top_icon ID, which CardImageBinding and RecyclerSectionBinding also look up, typed as
   * ImageView there.
   */
  @NonNull
  public final ImageButton topIcon;

  @NonNull
  public final PrimaryProgressBar topLoadingSpinner;

  @NonNull
  public final RecyclerView topRecyclerView;

  private ProgressListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundOverlay, @NonNull TextView message, @NonNull ImageButton rightIcon,
      @NonNull ImageButton topIcon, @NonNull PrimaryProgressBar topLoadingSpinner,
      @NonNull RecyclerView topRecyclerView) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.message = message;
    this.rightIcon = rightIcon;
    this.topIcon = topIcon;
    this.topLoadingSpinner = topLoadingSpinner;
    this.topRecyclerView = topRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the root. A null
    // parent is fine only while attachToParent is false.
    View root = inflater.inflate(R.layout.progress_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups go backgroundOverlay, message, right_icon, top_icon, top_loading_spinner, then
    // top_recycler_view. With right_icon missing, the exception names right_icon even if later
    // ones are missing too.
    missingId: {
      View backgroundOverlay;
      id = R.id.backgroundOverlay;
      backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      TextView message;
      id = R.id.message;
      message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      ImageButton rightIcon;
      id = R.id.right_icon;
      rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      ImageButton topIcon;
      id = R.id.top_icon;
      topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      PrimaryProgressBar topLoadingSpinner;
      id = R.id.top_loading_spinner;
      topLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (topLoadingSpinner == null) {
        break missingId;
      }

      RecyclerView topRecyclerView;
      id = R.id.top_recycler_view;
      topRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when the layout's root is another
      // type.
      return new ProgressListBinding2((ConstraintLayout) rootView, backgroundOverlay, message,
          rightIcon, topIcon, topLoadingSpinner, topRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
