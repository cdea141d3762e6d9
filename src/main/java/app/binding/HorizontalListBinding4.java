/*
 * Binds the horizontal_list layout: a divider, a list, a progress bar and a text label under a
 * ConstraintLayout root. bind checks the divider, list, progress and caption ids in that order and
 * throws on the first one not found, naming its id. Otherwise it builds the binding with the
 * passed view cast to ConstraintLayout as root. inflate creates the layout detached, adds it to
 * parent only when asked, and then binds the new view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** Binding for R.layout.horizontal_list. */
public final class HorizontalListBinding4 implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final View divider;

  @NonNull public final HorizontalListView list;

  @NonNull public final PrimaryProgressBar progress;

  @NonNull public final ThemedTextView label;

  private HorizontalListBinding4(
      @NonNull ConstraintLayout root,
      @NonNull View divider,
      @NonNull HorizontalListView list,
      @NonNull PrimaryProgressBar progress,
      @NonNull ThemedTextView label) {
    this.root = root;
    this.divider = divider;
    this.list = list;
    this.progress = progress;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HorizontalListBinding4 bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and falls through to the throw below, with
    // id still set to the view that was missing.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      HorizontalListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      PrimaryProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The label field is filled from R.id.caption.
      id = R.id.caption;
      ThemedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new HorizontalListBinding4((ConstraintLayout) rootView, divider, list, progress, label);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static HorizontalListBinding4 inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs; parent, if
    // given, only supplies its layout params.
    View v = inflater.inflate(R.layout.horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }
}
