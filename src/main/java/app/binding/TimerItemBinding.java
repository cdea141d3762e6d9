/*
 * Gives typed access to a LinearLayout-rooted layout with an AutoReleasableImageView, a
 * ThemedButton, a TimerTextView, a ThemedTextView and a NetworkImageView. inflate creates the
 * layout and forwards its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind finds the five children by id in a fixed order. The first child that is missing ends the
 * bind with an exception naming its id. Fields are final and set only by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoReleasableImageView imageView;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final TimerTextView timerText;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final NetworkImageView networkImage;

  private TimerItemBinding(@NonNull LinearLayout rootView, @NonNull AutoReleasableImageView imageView,
      @NonNull ThemedButton actionButton, @NonNull TimerTextView timerText,
      @NonNull ThemedTextView titleText, @NonNull NetworkImageView networkImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.timerText = timerText;
    this.titleText = titleText;
    this.networkImage = networkImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; false returns the new LinearLayout root that bind
    // expects.
    View root = inflater.inflate(R.layout.banner_view, parent, false);
    // When this branch runs, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any of the five lookups breaks here to the exception, and id still holds the
    // failed lookup's id.
    missingId: {
      id = R.id.action_bar_close;
      AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.activity_manage_shipping_address_modify_billing_primary;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.marquee_timer_sold_percentage_text;
      TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.marquee_timer_sold_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.marquee_timer_sold_background_image;
      NetworkImageView networkImage = ViewBindings.findChildViewById(rootView, id);
      if (networkImage == null) {
        break missingId;
      }

      // Built only when every child exists; a root that is not a LinearLayout fails this cast with
      // ClassCastException.
      return new TimerItemBinding((LinearLayout) rootView, imageView, actionButton, timerText,
          titleText, networkImage);
    }
    // The id is turned into its full resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
