/*
 * Gives typed access to a divider, a progress bar, a recycler and a title text view from the
 * progress_recycler layout, rooted at a ConstraintLayout. inflate builds a detached root, adds it
 * to parent only when asked, and binds against that root. bind checks four IDs in order and
 * throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProgressRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ThemedTextView messageText;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order here (divider, progressBar, recyclerView, messageText) differs from the field
   * order, and bind passes its arguments in this parameter order.
   */
  private ProgressRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull PrimaryProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ThemedTextView messageText) {
    this.rootView = rootView;
    this.divider = divider;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider field is filled from R.id.listDivider, so its name and ID differ.
      id = R.id.listDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressBar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // messageText is filled from R.id.title, so the field name and the ID differ.
      id = R.id.title;
      ThemedTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has succeeded, and it throws
      // ClassCastException for any other root type.
      return new ProgressRecyclerBinding((ConstraintLayout) rootView, divider, progressBar,
          recyclerView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null and serves only for layout parameters; with
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
