/*
 * Binds progress_timer_layout into an existing parent: inflating adds the layout's views to that
 * parent, and the parent becomes the root. bind requires a timer text view, an image, a rounded
 * progress bar and a themed text view, looked up in that order. The first one missing causes a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class ProgressTimerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TimerTextView timerText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final ThemedTextView titleText;

  private ProgressTimerBinding(@NonNull View rootView, @NonNull TimerTextView timerText,
      @NonNull ImageView image, @NonNull RoundCornerProgressBar progressBar,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.timerText = timerText;
    this.image = image;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressTimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent", because the content must be added to
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call attaches the inflated views to parent rather than returning
    // a separate view.
    inflater.inflate(R.layout.progress_timer_layout, parent);
    // bind is given parent, so getRoot later returns the caller's parent view.
    return bind(parent);
  }

  @NonNull
  public static ProgressTimerBinding bind(@NonNull View rootView) {
    // Leaving the block early means the child with the current id is missing.
    int id;
    missingId: {
      id = R.id.progress_timer_binding_id;
      // The timer is checked first; if it is absent no later lookup runs.
      TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.progress_timer_binding_id_2;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_timer_binding_original_price_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No cast: the root may be any View type.
      return new ProgressTimerBinding(rootView, timerText, image, progressBar, titleText);
    }
    // id is the id of the lookup that failed, turned into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
