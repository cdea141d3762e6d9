/*
 * Binds the seven views of the detail_row2 layout, whose root is a ConstraintLayout, into final
 * fields. inflate always inflates the layout detached, adds the new root to parent only when
 * asked, and then passes that root to bind. bind resolves the child ids in order and stops at the
 * first missing one, reporting it by resource name.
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

public final class DetailRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ThemedTextView valueText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ThemedTextView footerText;

  private DetailRowBinding2(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull View divider,
      @NonNull ThemedTextView valueText, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull ThemedTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.valueText = valueText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent
    // without attaching the view; parent may be null here.
    View root = inflater.inflate(R.layout.detail_row2, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups run in field order, so when several views are absent the error names the first one.
    // For example, a missing divider is reported even if both guidelines are missing too.
    missingId: {
      id = R.id.detail_row_binding2_id;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.detail_row_binding2_id_2;
      ThemedTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detail_row_binding2_id_3;
      // The guidelines are required just like the visible views, so a layout lacking either one
      // fails to bind instead of leaving the field null.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.detail_row_binding2_id_4;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Otherwise ClassCastException is
      // thrown, and only after every lookup has already succeeded.
      return new DetailRowBinding2((ConstraintLayout) rootView, titleText, subtitleText, divider,
          valueText, startGuideline, endGuideline, footerText);
    }
    // The id here is whichever lookup broke out of the block, so the message points to exactly one
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
