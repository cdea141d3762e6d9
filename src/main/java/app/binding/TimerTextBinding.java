/*
 * Binds timer_text_layout, a ConstraintLayout holding a themed text view and a timer view. inflate
 * creates the layout detached, adds it to parent when asked and passes the root to bind. bind
 * looks up both children and throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView announcement;

  @NonNull
  public final TimerTextView timer;

  /**
   * The title parameter is stored in the announcement field; the class has no field named title.
   */
  private TimerTextBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView title,
      @NonNull TimerTextView timer) {
    this.rootView = rootView;
    this.announcement = title;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timer_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerTextBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // The announcement view is found by the timer_pager_binding_title id. It is checked before
      // the timer, so if both are missing only this id is reported.
      ThemedTextView title = ViewBindings.findChildViewById(rootView, R.id.timer_pager_binding_title);
      if (title == null) {
        id = R.id.timer_pager_binding_title;
        break missingId;
      }

      TimerTextView timer = ViewBindings.findChildViewById(rootView, R.id.timer);
      if (timer == null) {
        id = R.id.timer;
        break missingId;
      }

      // The ConstraintLayout cast runs last, after both children were found.
      return new TimerTextBinding((ConstraintLayout) rootView, title, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
