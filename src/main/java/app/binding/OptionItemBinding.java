/*
 * Binds an option row whose root is a ConstraintLayout holding a checkbox, a radio button, a
 * themed text label, a StaticNetworkImageView and a guideline. inflate builds the row detached,
 * optionally attaches it to a parent, and hands the row to bind. bind finds the five children,
 * throws on the first missing one, and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ThemedTextView label;

  /**
   * Bound from the id option_image, although the field is named image.
   */
  @NonNull
  public final StaticNetworkImageView image;

  @NonNull
  public final AppCompatRadioButton radioButton;

  /**
   * A Guideline is a ConstraintLayout helper view, so findChildViewById locates it like any other
   * child.
   */
  @NonNull
  public final Guideline variationGuideline;

  private OptionItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ThemedTextView label, @NonNull StaticNetworkImageView image,
      @NonNull AppCompatRadioButton radioButton, @NonNull Guideline variationGuideline) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.label = label;
    this.image = image;
    this.radioButton = radioButton;
    this.variationGuideline = variationGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The five lookups go in field order: checkbox, label, option_image, radio_button,
   * variation_guideline. The value left in id on a break is the first absent one.
   */
  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.label;
      ThemedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.option_image;
      StaticNetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.variation_guideline;
      Guideline variationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (variationGuideline == null) {
        break missingId;
      }

      // The root is cast only after the children are found, so a root that is not a
      // ConstraintLayout but has all children present raises ClassCastException here.
      return new OptionItemBinding((ConstraintLayout) rootView, checkbox, label, image,
          radioButton, variationGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the row gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
