/*
 * Wraps the timer_banner_4 layout, a ConstraintLayout whose timer view, text views, network image
 * and two guidelines are held in final fields. inflate builds the layout and passes its root to
 * bind. bind looks up seven children by id, throws a NullPointerException for the first one
 * missing, and otherwise stores them all, so no field is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerBannerBinding4 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ThemedTextView actionText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final TimerTextView timer;

  /**
   * This is private although it is declared among the public fields; callers reach it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is an invisible ConstraintLayout helper. Views constrained to it move when its
   * position changes, for example through setGuidelinePercent.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ThemedTextView titleText;

  private TimerBannerBinding4(@NonNull ConstraintLayout rootView,
      @NonNull ThemedTextView actionText, @NonNull ThemedTextView subtitleText,
      @NonNull NetworkImageView image, @NonNull TimerTextView timer,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.image = image;
    this.timer = timer;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and takes no layout params from a container.
   */
  @NonNull
  public static TimerBannerBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerBannerBinding4 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.timer_banner_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerBannerBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The timer is looked up first, so when it is absent it is reported even if other views are
    // missing too.
    missingId: {
      id = R.id.timer;
      TimerTextView timer = (TimerTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.action_text;
      ThemedTextView actionText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The title and subtitle use timer_ prefixed ids, so a layout that offers only plain
      // title_text or subtitle_text fails these lookups.
      id = R.id.timer_subtitle_text;
      ThemedTextView subtitleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.timer_title_text;
      ThemedTextView titleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView image = (NetworkImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The constructor's argument order differs from the lookup order; each argument is matched
      // by its variable, not by position in bind. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TimerBannerBinding4((ConstraintLayout) rootView, actionText, subtitleText, image,
          timer, endGuideline, startGuideline, titleText);
    }
    // This is reached only by a break, with id holding the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
