/*
 * Exposes five views of the text_summary layout, whose root must be a ConstraintLayout: four
 * ThemedTextView fields and a plain separator View. inflate creates the layout, optionally
 * attaches it to parent and passes the new root to bind. bind finds each child by id in a fixed
 * order and throws a NullPointerException naming the first id that is absent.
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

public final class TextSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView detailView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ThemedTextView subtitleView;

  @NonNull
  public final ThemedTextView titleView;

  @NonNull
  public final ThemedTextView priceView;

  private TextSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemedTextView detailView, @NonNull View separatorView,
      @NonNull ThemedTextView subtitleView, @NonNull ThemedTextView titleView,
      @NonNull ThemedTextView priceView) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.separatorView = separatorView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSummaryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root rather than parent. Adding the root
    // by hand keeps bind working on that new root whether or not it is attached.
    View root = inflater.inflate(R.layout.text_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detailView;
      ThemedTextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // separatorView is typed as a plain View, so any widget under R.id.separatorView binds. The
      // text fields instead need a ThemedTextView, or the assignment throws ClassCastException.
      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      ThemedTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      ThemedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // priceView comes from R.id.valueView, not from an id matching its field name.
      id = R.id.valueView;
      ThemedTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      return new TextSummaryBinding((ConstraintLayout) rootView, detailView, separatorView,
          subtitleView, titleView, priceView);
    }
    // Only the first missing id is reported; after that view is added, rebinding may surface the
    // next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
