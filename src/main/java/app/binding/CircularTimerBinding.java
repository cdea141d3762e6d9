/*
 * Binds a circular timer made of a progress view and a timer text view. Both are inflated straight
 * into a caller-supplied parent, so the parent itself serves as the binding's root. inflate
 * attaches the views and then binds. bind only looks up both children and throws on the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.bralelio.obralor.timer.CircularProgressView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class CircularTimerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final TimerTextView timer;

  private CircularTimerBinding(@NonNull View rootView, @NonNull CircularProgressView progress,
      @NonNull TimerTextView timer) {
    this.rootView = rootView;
    this.progress = progress;
    this.timer = timer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularTimerBinding bind(@NonNull View view) {
    int id;

    CircularProgressView progress = ViewBindings.findChildViewById(view, R.id.progress);
    if (progress == null) {
      id = R.id.progress;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    TimerTextView timer = ViewBindings.findChildViewById(view, R.id.timer);
    if (timer == null) {
      id = R.id.timer;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    return new CircularTimerBinding(view, progress, timer);
  }

  @NonNull
  public static CircularTimerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This check turns a null parent into a NullPointerException naming it before inflation
    // starts. The annotation alone does not stop null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. That is why the lookups and
    // the stored root use parent rather than the returned view.
    inflater.inflate(R.layout.circular_timer, parent);
    return bind(parent);
  }
}
