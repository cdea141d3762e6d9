/*
 * Binds the expandable_text layout, whose root must be a ConstraintLayout holding a ThemedTextView
 * title and an ExpandableTextView description. inflate builds the layout with parent used only for
 * layout parameters, optionally adds it to parent, then hands the new root to bind. bind finds
 * both children by id and throws naming the first id it cannot find.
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
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.views.common.ExpandableTextView;

public final class ExpandableTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableTextView descriptionText;

  /**
   * Same object as the root returned by getRoot; bind fills both from the cast rootView.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ThemedTextView titleText;

  private ExpandableTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableTextView descriptionText, @NonNull ConstraintLayout containerLayout,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description_title;
      ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      ExpandableTextView descriptionText = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, and it runs
      // only after both children were found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ExpandableTextBinding((ConstraintLayout) rootView, descriptionText, rootView_, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExpandableTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching; parent, if non-null, still supplies layout
    // parameters. When attachToParent is true parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.expandable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
