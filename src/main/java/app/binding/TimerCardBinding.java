/*
 * Gathers the views of a ConstraintLayout card with a TimerTextView, several ThemedTextViews, a
 * divider and a Barrier. inflate builds R.layout.timer_card and passes the root to bind. bind
 * resolves eight children in a fixed order and throws a NullPointerException naming the first id
 * not found. Several field names differ from their ids, for instance actionView comes from
 * more_text and detailView from title, so the lookup block defines which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView actionView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ThemedTextView detailView;

  /**
   * Plain View, so the class of the view under this id is not checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ThemedTextView priceView;

  @NonNull
  public final ThemedTextView subtitleView;

  @NonNull
  public final ThemedTextView titleView;

  @NonNull
  public final TimerTextView timerView;

  private TimerCardBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView actionView,
      @NonNull Barrier barrier, @NonNull ThemedTextView detailView, @NonNull View divider,
      @NonNull ThemedTextView priceView, @NonNull ThemedTextView subtitleView,
      @NonNull ThemedTextView titleView, @NonNull TimerTextView timerView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.barrier = barrier;
    this.detailView = detailView;
    this.divider = divider;
    this.priceView = priceView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.timer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits with id set to the id just tried. For example, if actionView,
    // detailView and priceView resolve but the divider does not, id is timer_card_binding_id_2 at
    // exit.
    missingId: {
      id = R.id.more_text;
      ThemedTextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.timer_card_binding_id;
      ThemedTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.timer_card_binding_id_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.timer_card_binding_id_3;
      ThemedTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The generic lookup casts to TimerTextView, so a view of another class under this id throws
      // ClassCastException rather than being reported as missing.
      id = R.id.timer;
      TimerTextView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      // titleView comes from R.id.title_text, while detailView above comes from R.id.title.
      id = R.id.title_text;
      ThemedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.timer_card_binding_id_4;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups succeed; arguments
      // follow the constructor order.
      return new TimerCardBinding((ConstraintLayout) rootView, actionView, barrier, detailView,
          divider, priceView, subtitleView, titleView, timerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
