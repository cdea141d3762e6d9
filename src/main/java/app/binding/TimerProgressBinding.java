/*
 * Binds the timer_progress layout, which is inflated into a caller-supplied parent that becomes
 * the binding's root. It exposes a title, timer, container, badge, progress indicator, label and
 * icon as final fields. bind fetches the seven views by ID in a fixed order and either builds the
 * binding or throws, naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class TimerProgressBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout container;

  /**
   * A plain TextView, while title is a ThemedTextView; they are found under label and timer_title
   * respectively.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TimerTextView timer;

  @NonNull
  public final ThemedTextView title;

  /**
   * Holds the parent given to inflate, or the view passed to bind; this class never creates it.
   */
  @NonNull
  private final View root;

  /**
   * Parameter order follows bind's lookups, not field order. badge and icon are both ImageView, so
   * exchanging them in the call would compile and bind each view to the other's field.
   */
  private TimerProgressBinding(@NonNull View root, @NonNull ThemedTextView title,
      @NonNull TimerTextView timer, @NonNull LinearLayout container, @NonNull ImageView badge,
      @NonNull LinearProgressIndicator progress, @NonNull TextView label,
      @NonNull ImageView icon) {
    this.root = root;
    this.badge = badge;
    this.container = container;
    this.label = label;
    this.icon = icon;
    this.progress = progress;
    this.timer = timer;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TimerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent rather than inside inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind runs on parent, and parent's
    // existing children are searched too.
    inflater.inflate(R.layout.timer_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static TimerProgressBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the ID in id is missing.
    int id;
    missingId: {
      // The title lives under timer_title, not a plain title ID. If it is found but timer is
      // absent, the exception names the timer ID.
      id = R.id.timer_title;
      ThemedTextView title = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.timer;
      TimerTextView timer = (TimerTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new TimerProgressBinding(rootView, title, timer, container, badge, progress,
          label, icon);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
