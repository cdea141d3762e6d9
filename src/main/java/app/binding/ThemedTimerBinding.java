/*
 * Binds themed_timer into an existing parent: inflating adds the layout's views to that parent,
 * which becomes the binding's root. bind requires a themed text view and then a timer text view,
 * and throws a NullPointerException naming the first id it cannot find.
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

public final class ThemedTimerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView textView;

  @NonNull
  public final TimerTextView timerText;

  private ThemedTimerBinding(@NonNull View rootView, @NonNull ThemedTextView textView,
      @NonNull TimerTextView timerText) {
    this.rootView = rootView;
    this.textView = textView;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemedTimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call attaches the inflated views to parent.
    inflater.inflate(R.layout.themed_timer, parent);
    // bind runs on parent, so getRoot later returns the caller's own view group.
    return bind(parent);
  }

  @NonNull
  public static ThemedTimerBinding bind(@NonNull View rootView) {
    // Leaving the block early means the child with the current id is missing.
    int id;
    missingId: {
      id = R.id.double_image_text_binding_caption_text;
      // The text view is checked before the timer, so with both absent the text view's id is
      // reported.
      ThemedTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timer;
      TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      return new ThemedTimerBinding(rootView, textView, timerText);
    }
    // id is the id of whichever lookup failed, resolved to a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
