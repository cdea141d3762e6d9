/*
 * Wraps the dual_progress layout's guideline, two progress bars and three labels in one immutable
 * holder. inflate attaches the layout's views directly into the given parent and binds against
 * that parent, so the parent itself becomes the root the binding reports. bind alone can be used
 * on any view that already contains the six children. Lookups run in field order, and the first
 * one that finds nothing ends binding with an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class DualProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final PrimaryProgressBar firstProgressBar;

  @NonNull
  public final ThemedTextView firstLabel;

  @NonNull
  public final PrimaryProgressBar secondProgressBar;

  @NonNull
  public final ThemedTextView secondLabel;

  @NonNull
  public final ThemedTextView thirdLabel;

  private DualProgressBinding(@NonNull View rootView, @NonNull Guideline guideline,
      @NonNull PrimaryProgressBar firstProgressBar, @NonNull ThemedTextView firstLabel,
      @NonNull PrimaryProgressBar secondProgressBar, @NonNull ThemedTextView secondLabel,
      @NonNull ThemedTextView thirdLabel) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.firstProgressBar = firstProgressBar;
    this.firstLabel = firstLabel;
    this.secondProgressBar = secondProgressBar;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but this check still rejects null explicitly, with the
    // message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the inflated views to parent, which is
    // why bind is given parent rather than a separate inflated view.
    inflater.inflate(R.layout.dual_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static DualProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break skips the constructor and drops to the error path with id holding the id that just
    // failed. For example, it holds dual_progress_binding_id_4 when only the second progress bar
    // is absent.
    missingId: {
      id = R.id.dual_progress_binding_id;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.dual_progress_binding_id_2;
      PrimaryProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressBar == null) {
        break missingId;
      }

      id = R.id.dual_progress_binding_id_3;
      ThemedTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.dual_progress_binding_id_4;
      PrimaryProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.dual_progress_binding_id_5;
      ThemedTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View type is accepted as the root.
      return new DualProgressBinding(rootView, guideline, firstProgressBar, firstLabel,
          secondProgressBar, secondLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
