/*
 * Binds the progress timer layout after it has been inflated into a parent, which then acts as the
 * binding root. Four required children are resolved in declaration order and stored in public
 * final fields. A missing child stops binding with a NullPointerException naming its id, and
 * inflate must run before bind so the children exist.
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

public final class ProgressTimerBinding2 implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TimerTextView timer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final ThemedTextView title;

  private ProgressTimerBinding2(@NonNull View root, @NonNull TimerTextView timer,
      @NonNull ImageView icon, @NonNull RoundCornerProgressBar progressBar,
      @NonNull ThemedTextView title) {
    this.root = root;
    this.timer = timer;
    this.icon = icon;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProgressTimerBinding2 bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing resource. For example, if timer and icon are found but
    // R.id.progress_bar is not, the message names progress_bar and title is never checked.
    missingId: {
      id = R.id.timer;
      TimerTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The view under R.id.progress_bar must be a RoundCornerProgressBar here. The cast on
      // assignment makes another class under that id fail with ClassCastException.
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all four lookups return non-null views.
      return new ProgressTimerBinding2(rootView, timer, icon, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressTimerBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: the views are attached into it and it is handed to bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching inflate call; the views land inside parent before bind searches it.
    inflater.inflate(R.layout.progress_timer, parent);
    return bind(parent);
  }
}
