/*
 * Holds typed references to the fifteen child views of the deal_card layout, whose root is a
 * ConstraintLayout, so callers can reach each view without their own lookups. Callers either call
 * inflate, which creates the layout and passes its root to bind, or call bind on a root they
 * already hold. bind resolves each id in a fixed order and builds the instance through the private
 * constructor. If any id has no matching descendant, bind throws a NullPointerException naming the
 * first missing id, so it never returns a partial binding. Every field is final and set once, so
 * an instance reflects the view tree as it was when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class DealCardBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is exposed only through getRoot, which keeps
   * its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final AutoReleasableImageView imageView;

  @NonNull
  public final ThemedTextView detailView;

  @NonNull
  public final ThemedTextView subtitleView;

  @NonNull
  public final ThemedButton secondaryButton;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ThemedTextView descriptionView;

  @NonNull
  public final NetworkImageView networkImageView;

  @NonNull
  public final FrameLayout timerContainerView;

  @NonNull
  public final ThemedTextView titleView;

  @NonNull
  public final ThemedTextView labelView;

  @NonNull
  public final TimerTextView dealTimerView;

  @NonNull
  public final TimerTextView offerTimerView;

  /**
   * Filled from R.id.valueView, not from an id that matches this field's name; several other
   * bindings in this package look up the same id.
   */
  @NonNull
  public final ThemedTextView priceView;

  @NonNull
  public final Group overlayGroup;

  private DealCardBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedButton actionButton,
      @NonNull AutoReleasableImageView imageView, @NonNull ThemedTextView detailView,
      @NonNull ThemedTextView subtitleView, @NonNull ThemedButton secondaryButton,
      @NonNull Group contentGroup, @NonNull ThemedTextView descriptionView,
      @NonNull NetworkImageView networkImageView, @NonNull FrameLayout timerContainerView,
      @NonNull ThemedTextView titleView, @NonNull ThemedTextView labelView,
      @NonNull TimerTextView dealTimerView, @NonNull TimerTextView offerTimerView,
      @NonNull ThemedTextView priceView, @NonNull Group overlayGroup) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.detailView = detailView;
    this.subtitleView = subtitleView;
    this.secondaryButton = secondaryButton;
    this.contentGroup = contentGroup;
    this.descriptionView = descriptionView;
    this.networkImageView = networkImageView;
    this.timerContainerView = timerContainerView;
    this.titleView = titleView;
    this.labelView = labelView;
    this.dealTimerView = dealTimerView;
    this.offerTimerView = offerTimerView;
    this.priceView = priceView;
    this.overlayGroup = overlayGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is passed as false, so inflate returns the new root rather than parent, and a
   * non-null parent only supplies layout params. The root is added by hand only when
   * attachToParent is true, and parent must then be non-null or addView throws
   * NullPointerException. Either way, bind runs on the new root.
   */
  @NonNull
  public static DealCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child by id in declaration order. The labeled block lets any failed
   * lookup jump straight to the error path while id still holds the id that failed. Example: if
   * deal_image is missing, id equals R.id.deal_image when the break runs, so the message ends with
   * that resource name and the later ids are never searched.
   */
  @NonNull
  public static DealCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before every lookup, so the error path always reports the lookup that just
      // returned null.
      id = R.id.action_button;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.deal_image;
      AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.deal_detail;
      ThemedTextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.deal_subtitle;
      ThemedTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ThemedButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.description_view;
      ThemedTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.networkImageView;
      NetworkImageView networkImageView = ViewBindings.findChildViewById(rootView, id);
      if (networkImageView == null) {
        break missingId;
      }

      id = R.id.timerContainerView;
      FrameLayout timerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (timerContainerView == null) {
        break missingId;
      }

      id = R.id.deal_title;
      ThemedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.labelView;
      ThemedTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.dealTimerView;
      TimerTextView dealTimerView = ViewBindings.findChildViewById(rootView, id);
      if (dealTimerView == null) {
        break missingId;
      }

      id = R.id.offerTimerView;
      TimerTextView offerTimerView = ViewBindings.findChildViewById(rootView, id);
      if (offerTimerView == null) {
        break missingId;
      }

      id = R.id.valueView;
      ThemedTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.overlay_group;
      Group overlayGroup = ViewBindings.findChildViewById(rootView, id);
      if (overlayGroup == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed, and it throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DealCardBinding((ConstraintLayout) rootView, actionButton, imageView, detailView,
          subtitleView, secondaryButton, contentGroup, descriptionView, networkImageView,
          timerContainerView, titleView, labelView, dealTimerView, offerTimerView, priceView,
          overlayGroup);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
