/*
 * Binds the option_row layout into a caller-supplied parent and exposes seven views: three text
 * views, two AutoReleasableImageView instances, a divider and an AppCompatRadioButton. inflate
 * adds the layout's views to parent and binds against parent, so getRoot returns the caller's own
 * view group. bind checks the ids one by one in the order subtitle, icon, divider, thumb, radio,
 * title, value. It throws a NullPointerException for the first id with no matching descendant, so
 * a binding is never built with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;

public final class OptionRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final AutoReleasableImageView iconView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AutoReleasableImageView thumbView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private OptionRowBinding(@NonNull View rootView, @NonNull TextView subtitleView,
      @NonNull AutoReleasableImageView iconView, @NonNull View dividerView,
      @NonNull AutoReleasableImageView thumbView, @NonNull AppCompatRadioButton radioButton,
      @NonNull TextView titleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.thumbView = thumbView;
    this.radioButton = radioButton;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, because the views are placed into an existing group
    // and then bound from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.option_row, parent);
    return bind(parent);
  }

  @NonNull
  public static OptionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if a parent holds every id except radioButton, the lookups for option_subtitle,
      // iconView, dividerView and thumbView succeed. id is then set to R.id.radioButton, that
      // lookup returns null, and the break leads to an exception naming radioButton; titleView and
      // valueView are never searched.
      id = R.id.option_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AutoReleasableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.thumbView;
      AutoReleasableImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // If any of these ids matches a view of the wrong type, the typed local assignment throws
      // ClassCastException instead of the missing-id NullPointerException.
      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View can serve as the root here, unlike the
      // bindings rooted at a ConstraintLayout.
      return new OptionRowBinding(rootView, subtitleView, iconView, dividerView, thumbView,
          radioButton, titleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
