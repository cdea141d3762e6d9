/*
 * Binds a Guideline and three ThemedTextViews inside a ConstraintLayout root. inflate creates the
 * layout unattached, adds it to parent only on request, and delegates to bind. bind resolves the
 * guideline first and then the primary, secondary and tertiary texts, throwing on the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class GuidelineTextBinding implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout because bind casts the root before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ThemedTextView primaryText;

  @NonNull
  public final ThemedTextView secondaryText;

  @NonNull
  public final ThemedTextView tertiaryText;

  private GuidelineTextBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ThemedTextView primaryText, @NonNull ThemedTextView secondaryText,
      @NonNull ThemedTextView tertiaryText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params here; the explicit addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.guideline_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineTextBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // The guideline is checked first, so a layout lacking it reports guideline even if the text
      // views are also absent.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.primaryText;
      ThemedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      ThemedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // If tertiaryText is the only missing view, id holds R.id.tertiaryText on exit and the other
      // three lookups are discarded.
      id = R.id.tertiaryText;
      ThemedTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises ClassCastException here after all lookups
      // have succeeded.
      return new GuidelineTextBinding((ConstraintLayout) rootView, guideline, primaryText, secondaryText, tertiaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
