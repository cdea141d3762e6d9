/*
 * Binds a timer view and a themed text that the timer_text layout places inside a parent given by
 * the caller. inflate adds the content to the parent and binds the parent, so getRoot returns that
 * parent. bind checks the timer first, then the text, and throws with the first missing ID's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerTextBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This holds the TimerTextView found under R.id.timer_label and passed in as timerLabel.
   */
  @NonNull
  public final TimerTextView expiresTimer;

  /**
   * This holds the ThemedTextView found under timer_text_binding2_price_text and passed in as
   * titleLabel.
   */
  @NonNull
  public final ThemedTextView subtitleText;

  private TimerTextBinding2(@NonNull View rootView, @NonNull TimerTextView timerLabel,
      @NonNull ThemedTextView titleLabel) {
    this.rootView = rootView;
    this.expiresTimer = timerLabel;
    this.subtitleText = titleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached during this call, so the caller must not add it to parent again.
    inflater.inflate(R.layout.timer_text, parent);
    return bind(parent);
  }

  @NonNull
  public static TimerTextBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timer_label;
      TimerTextView timerLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      // This lookup runs only after the timer is found. If both views are missing, the error names
      // timer_label.
      id = R.id.timer_text_binding2_price_text;
      ThemedTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new TimerTextBinding2(rootView, timerLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
