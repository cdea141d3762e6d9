/*
 * Binds the slider layout's five required children into a caller-supplied parent, which then acts
 * as the binding's root. inflate checks parent for null, adds the layout content to it with the
 * two-argument inflate and binds the parent. bind finds the text, divider, slider button, frame
 * and close button in that order. It throws for the first one absent, naming its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.SliderButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class SliderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView text;

  @NonNull
  public final View divider;

  @NonNull
  public final SliderButton slider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageButton closeButton;

  private SliderBinding(@NonNull View rootView, @NonNull ThemedTextView text,
      @NonNull View divider, @NonNull SliderButton slider, @NonNull FrameLayout frame,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.text = text;
    this.divider = divider;
    this.slider = slider;
    this.frame = frame;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent". There is no detached variant here,
    // since the layout's views need a parent to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slider, parent);
    // bind receives parent, so getRoot returns the caller's ViewGroup. The lookups cover the
    // parent's existing children as well as the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      ThemedTextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, R.id.slider_binding_divider);
      if (divider == null) {
        id = R.id.slider_binding_divider;
        break missingId;
      }

      // slider must be a SliderButton and frame a FrameLayout. A view of a different class under
      // either id fails with ClassCastException at the assignment, not with the missing-view
      // message.
      SliderButton slider = ViewBindings.findChildViewById(rootView, R.id.slider);
      if (slider == null) {
        id = R.id.slider;
        break missingId;
      }

      FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
      if (frame == null) {
        id = R.id.frame;
        break missingId;
      }

      ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        id = R.id.close_button;
        break missingId;
      }

      // rootView stays an uncast View, so binding succeeds for any parent type that holds these
      // children.
      return new SliderBinding(rootView, text, divider, slider, frame, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
