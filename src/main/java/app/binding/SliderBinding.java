package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.button.SliderButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Groups five views that live directly in a caller-supplied parent. The root is that parent, typed
 * as a plain View.
 */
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

  /**
   * Merges the layout into parent, and getRoot returns parent, not a newly created view.
   */
  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This makes a null parent fail with an NPE naming
    // "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater adds the children to parent and returns
    // parent, so bind runs on parent.
    inflater.inflate(2131624105, parent);
    return bind(parent);
  }

  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view in field order, so only one id is ever named per
    // failure.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      ThemedTextView text = ViewBindings.findChildViewById(rootView, 2131428011);
      if (text == null) {
        id = 2131428011;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, 2131428015);
      if (divider == null) {
        id = 2131428015;
        break missingId;
      }

      SliderButton slider = ViewBindings.findChildViewById(rootView, 2131428017);
      if (slider == null) {
        id = 2131428017;
        break missingId;
      }

      FrameLayout frame = ViewBindings.findChildViewById(rootView, 2131428862);
      if (frame == null) {
        id = 2131428862;
        break missingId;
      }

      ImageButton closeButton = ViewBindings.findChildViewById(rootView, 2131429732);
      if (closeButton == null) {
        id = 2131429732;
        break missingId;
      }

      return new SliderBinding(rootView, text, divider, slider, frame, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
