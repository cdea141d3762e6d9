/*
 * Binds ten views of R.layout.video_player, among them a PlayerView, so playback and overlay code
 * can reach them directly. inflate places the layout's views inside parent and binds parent, which
 * makes parent the root returned by getRoot. bind works on any view whose descendants carry all
 * ten ids, and it throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerBinding implements ViewBinding {
  /**
   * The view bind was given. After inflate it is the caller's parent rather than a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final PlayerView playerView;

  /**
   * A Space view, looked up and required like every other child even though it draws nothing.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView durationText;

  private VideoPlayerBinding(@NonNull View rootView, @NonNull FrameLayout frame,
      @NonNull ImageView thumbnail, @NonNull ImageView overlayImage, @NonNull ImageView iconImage,
      @NonNull LinearLayout infoLayout, @NonNull PlayerView playerView, @NonNull Space spacer,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.frame = frame;
    this.thumbnail = thumbnail;
    this.overlayImage = overlayImage;
    this.iconImage = iconImage;
    this.infoLayout = infoLayout;
    this.playerView = playerView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null with the parameter name, since @NonNull is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind must search parent to find
    // them.
    inflater.inflate(R.layout.video_player, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in field order, from frame to durationText. For example, a layout missing both
    // thumbnail and durationText reports thumbnail.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.overlayImage;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The titleText and subtitleText fields come from the ids videoTitleText and
      // videoSubtitleText.
      id = R.id.videoTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.videoSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // No cast is made, so any View type can serve as the root.
      return new VideoPlayerBinding(rootView, frame, thumbnail, overlayImage, iconImage, infoLayout,
          playerView, spacer, titleText, subtitleText, durationText);
    }
    // Converts the failed id into its package-qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
