/*
 * Binds a LinearLayout-rooted timer banner to its timer text, image and two text views. inflate
 * creates the root detached and adds it to parent only when asked. bind casts the root, resolves
 * four ids in order and throws with the name of the first missing one. contentLayout is the root
 * view itself, not a separate child, so contentLayout and getRoot return the same object.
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
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerBannerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TimerTextView timerText;

  @NonNull
  public final AutoReleasableImageView imageView;

  @NonNull
  public final ThemedTextView titleText;

  /**
   * Bound to the view with id cta_text.
   */
  @NonNull
  public final ThemedTextView subtitleText;

  private TimerBannerBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TimerTextView timerText,
      @NonNull AutoReleasableImageView imageView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.timerText = timerText;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerBannerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach set to false, the root takes layout params from parent without
    // being added. addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.timer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerBannerBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing child could be reported. id is first set below, before
      // any break can leave the block.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.timer_text;
      TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.image_view;
      AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.timer_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cta_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is cast again here although contentLayout already holds it, so the first two
      // arguments are the same view.
      return new TimerBannerBinding2((LinearLayout) rootView, contentLayout, timerText, imageView,
          titleText, subtitleText);
    }
    // Example: if timer_text and image_view are found but timer_title_text is not, the message
    // names timer_title_text's resource, and cta_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
