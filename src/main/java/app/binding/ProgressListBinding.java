/*
 * Binds the progress_list_layout layout to typed fields for a close button, divider, progress bar,
 * RecyclerView and title text, plus a nested TextfieldItemBinding built over one child view.
 * inflate inflates the layout detached, adds it to parent only when asked, then hands the root to
 * bind. bind resolves each child by ID in a fixed order and throws naming the first one that is
 * missing, so a returned binding always has all seven fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.loading.PrimaryProgressBar;

public final class ProgressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view: bind finds the child under R.id.progress_list_binding_id
   * and passes it to TextfieldItemBinding.bind, so that binding's own fields are reached through
   * this one.
   */
  @NonNull
  public final TextfieldItemBinding textfieldItem;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments follow the lookup order in bind rather than the field order, with the nested binding
   * third, after the divider.
   */
  private ProgressListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton closeButton, @NonNull View dividerView,
      @NonNull TextfieldItemBinding textfieldItem, @NonNull PrimaryProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.dividerView = dividerView;
    this.textfieldItem = textfieldItem;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even though attachToRoot is false; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.progress_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // closeButton is found under R.id.profile_binding_id_2 and recyclerView under
      // R.id.filter_items; renaming either ID in the layout means changing it here too.
      id = R.id.profile_binding_id_2;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.progress_list_binding_id;
      View textfieldItem = ViewBindings.findChildViewById(rootView, id);
      if (textfieldItem == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container view is found, before the remaining lookups,
      // so a later missing view throws after the nested binding was already built and drops it.
      TextfieldItemBinding textfieldItemBinding = TextfieldItemBinding.bind(textfieldItem);

      id = R.id.progress_list_binding_id_2;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.filter_items;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ProgressListBinding((ConstraintLayout) rootView, closeButton, dividerView,
          textfieldItemBinding, progressBar, recyclerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
