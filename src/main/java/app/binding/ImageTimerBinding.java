/*
 * Holds typed references to the eight children of the image_timer layout. The layout is inflated
 * straight into a caller's parent, so the parent itself becomes the binding's root. inflate
 * rejects a null parent, attaches the layout content to it and delegates to bind. bind looks up
 * the divider, image, badge, space, title, timer, subtitle and price in that order. The first null
 * result stops the sequence, and its id is the one named in the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class ImageTimerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final Space space;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final TimerTextView timer;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final ThemedTextView price;

  private ImageTimerBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull NetworkImageView image, @NonNull ImageView badge, @NonNull Space space,
      @NonNull ThemedTextView title, @NonNull TimerTextView timer,
      @NonNull ThemedTextView subtitle, @NonNull ThemedTextView price) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.badge = badge;
    this.space = space;
    this.title = title;
    this.timer = timer;
    this.subtitle = subtitle;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because @NonNull is not enforced at run time. A null parent therefore
    // fails here with the message "parent" rather than deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is added under parent, so bind searches parent's subtree, which now holds the
    // inflated children alongside any it already had.
    inflater.inflate(R.layout.image_timer, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTimerBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // divider and price use ids prefixed brand_logo_binding. findChildViewById matches only on
      // the numeric id, so the id names do not affect which view is found.
      View divider = ViewBindings.findChildViewById(rootView, R.id.brand_logo_binding_divider);
      if (divider == null) {
        id = R.id.brand_logo_binding_divider;
        break missingId;
      }

      // image and badge use short, generic ids. If the parent holds other views with the same id,
      // the lookup returns whichever one the view tree search reaches first.
      NetworkImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      ImageView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
      if (badge == null) {
        id = R.id.badge;
        break missingId;
      }

      // space is typed as the androidx.legacy Space widget. The view with this id must be that
      // class, or the assignment fails with ClassCastException rather than the missing-view
      // message.
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);
      if (space == null) {
        id = R.id.space;
        break missingId;
      }

      ThemedTextView title = ViewBindings.findChildViewById(rootView, R.id.image_timer_binding_title);
      if (title == null) {
        id = R.id.image_timer_binding_title;
        break missingId;
      }

      TimerTextView timer = ViewBindings.findChildViewById(rootView, R.id.image_timer_binding_timer);
      if (timer == null) {
        id = R.id.image_timer_binding_timer;
        break missingId;
      }

      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, R.id.image_timer_binding_subtitle);
      if (subtitle == null) {
        id = R.id.image_timer_binding_subtitle;
        break missingId;
      }

      ThemedTextView price = ViewBindings.findChildViewById(rootView, R.id.brand_logo_binding_price);
      if (price == null) {
        id = R.id.brand_logo_binding_price;
        break missingId;
      }

      return new ImageTimerBinding(rootView, divider, image, badge, space, title, timer, subtitle,
          price);
    }
    // Example: if image is present but badge is not, id holds R.id.badge here, and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
