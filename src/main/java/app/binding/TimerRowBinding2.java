/*
 * Binds a ConstraintLayout row that pairs a label LinearLayout and a name ThemedTextView with a
 * TimerTextView, plus a divider. inflate builds R.layout.timer_row2, and bind resolves the four
 * children in order. It raises a NullPointerException naming the first missing id; on success the
 * fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up last, from R.id.divider, and typed as a plain View, so its class is not checked.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final ThemedTextView nameText;

  @NonNull
  public final TimerTextView timerText;

  private TimerRowBinding2(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull LinearLayout labelLayout, @NonNull ThemedTextView nameText,
      @NonNull TimerTextView timerText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.labelLayout = labelLayout;
    this.nameText = nameText;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerRowBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Deferring the attach lets parent supply layout params. attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.timer_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerRowBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: a missing labelLayout is named before anything
    // else. If labelLayout and nameText resolve but timerText does not, the message names
    // timer_row_binding2_id_3.
    missingId: {
      id = R.id.timer_row_binding2_id;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.timer_row_binding2_id_2;
      ThemedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.timer_row_binding2_id_3;
      TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only here, so a wrong root type shows up as
      // ClassCastException after all children were found.
      return new TimerRowBinding2((ConstraintLayout) rootView, dividerView, labelLayout, nameText,
          timerText);
    }
    // Converts the first missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
