/*
 * Binds the progress_list layout: a ConstraintLayout root with a header, a PrimaryProgressBar and
 * a RecyclerView. The header is kept not as a view but as a nested TextImageItemBinding, built by
 * handing the found header view to that class's own bind. Both inflate overloads end in bind,
 * which throws naming the first missing ID.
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

public final class ProgressListBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the header child; the header's own views are reached through this object.
   */
  @NonNull
  public final TextImageItemBinding header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PrimaryProgressBar progressBar;

  private ProgressListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull TextImageItemBinding header, @NonNull PrimaryProgressBar progressBar,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressListBinding3 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_list, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding3 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.header;
      // Fetched as a plain View because only the nested binding needs its children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before progressBar is looked up, so anything it throws surfaces ahead
      // of the later checks here.
      TextImageItemBinding binding_header = TextImageItemBinding.bind(header);

      id = R.id.progressBar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Constructor order is header, progressBar, list, which differs from the field order of
      // header, list, progressBar.
      return new ProgressListBinding3((ConstraintLayout) rootView, binding_header, progressBar,
          list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
