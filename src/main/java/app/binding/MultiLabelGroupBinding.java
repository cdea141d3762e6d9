/*
 * Holds nine views from a layout inflated directly into a caller-supplied parent: three label
 * texts, a constraint Group and five value texts. Because inflate adds the views to parent and
 * then binds parent itself, the parent becomes the binding root. bind checks the ids from
 * label_one through value_five in declaration order and aborts at the first missing one. A layout
 * lacking several of them therefore reports only the earliest.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class MultiLabelGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView labelOne;

  @NonNull
  public final ThemedTextView labelTwo;

  @NonNull
  public final ThemedTextView labelThree;

  @NonNull
  public final Group labelGroup;

  @NonNull
  public final ThemedTextView valueOne;

  @NonNull
  public final ThemedTextView valueTwo;

  @NonNull
  public final ThemedTextView valueThree;

  @NonNull
  public final ThemedTextView valueFour;

  @NonNull
  public final ThemedTextView valueFive;

  /**
   * Only stores references; instances come from bind or inflate once every view has been found.
   */
  private MultiLabelGroupBinding(@NonNull View rootView, @NonNull ThemedTextView labelOne,
      @NonNull ThemedTextView labelTwo, @NonNull ThemedTextView labelThree,
      @NonNull Group labelGroup, @NonNull ThemedTextView valueOne, @NonNull ThemedTextView valueTwo,
      @NonNull ThemedTextView valueThree, @NonNull ThemedTextView valueFour,
      @NonNull ThemedTextView valueFive) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelGroup = labelGroup;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLabelGroupBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    // Nine lookups run in field order. For example, if value_two and value_four are both absent,
    // bind stops at value_two, and the exception names value_two alone.
    missingId: {
      id = R.id.label_one;
      ThemedTextView labelOne = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      ThemedTextView labelTwo = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      ThemedTextView labelThree = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_group;
      // Group is itself a View subclass, so it is looked up and cast the same way as the text
      // views.
      Group labelGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (labelGroup == null) {
        break missingId;
      }

      id = R.id.value_one;
      ThemedTextView valueOne = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_two;
      ThemedTextView valueTwo = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.value_three;
      ThemedTextView valueThree = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.value_four;
      ThemedTextView valueFour = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.value_five;
      ThemedTextView valueFive = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      // rootView stays an untyped View, so nothing is cast and any root type is accepted.
      return new MultiLabelGroupBinding(rootView, labelOne, labelTwo, labelThree, labelGroup, valueOne, valueTwo, valueThree, valueFour, valueFive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MultiLabelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: the layout's views go into it, and it is the root that bind then
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent at once.
    inflater.inflate(R.layout.multi_label_group, parent);
    // The returned binding's getRoot is this same parent.
    return bind(parent);
  }
}
