/*
 * Gives typed access to thirteen views of a form rooted at a ScrollView: eight themed text views,
 * an edit text, two radio buttons, a ConstraintLayout and a LinearLayout. inflate builds the tree
 * from R.layout.radio_form and passes its root to bind. bind looks up each child by ID in field
 * order and builds the binding only if all are present. The root must be a ScrollView, which is
 * checked by the cast after the last lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class RadioFormBinding implements ViewBinding {
  /**
   * This is the view given to bind, returned by getRoot typed as ScrollView; it is not a looked-up
   * child.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThemedTextView firstTextView;

  @NonNull
  public final ThemedEditText editText;

  @NonNull
  public final ThemedTextView secondTextView;

  @NonNull
  public final ThemedTextView thirdTextView;

  @NonNull
  public final ThemedTextView fourthTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ThemedTextView fifthTextView;

  /**
   * The two radio buttons are held as independent fields, and this class does nothing with their
   * grouping or checked state.
   */
  @NonNull
  public final AppCompatRadioButton firstRadioButton;

  @NonNull
  public final AppCompatRadioButton secondRadioButton;

  @NonNull
  public final ThemedTextView sixthTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ThemedTextView seventhTextView;

  @NonNull
  public final ThemedTextView eighthTextView;

  /**
   * Eight of the parameters share the ThemedTextView type, so the compiler cannot catch a
   * reordering. The arguments at the return in bind must follow this exact sequence.
   */
  private RadioFormBinding(@NonNull ScrollView rootView, @NonNull ThemedTextView firstTextView,
      @NonNull ThemedEditText editText, @NonNull ThemedTextView secondTextView,
      @NonNull ThemedTextView thirdTextView, @NonNull ThemedTextView fourthTextView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ThemedTextView fifthTextView,
      @NonNull AppCompatRadioButton firstRadioButton, @NonNull AppCompatRadioButton secondRadioButton,
      @NonNull ThemedTextView sixthTextView, @NonNull LinearLayout linearLayout,
      @NonNull ThemedTextView seventhTextView, @NonNull ThemedTextView eighthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.editText = editText;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.constraintLayout = constraintLayout;
    this.fifthTextView = fifthTextView;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.sixthTextView = sixthTextView;
    this.linearLayout = linearLayout;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A failed lookup breaks out with id left at that step's ID. For example, a form missing both
   * radio_form_binding_id_8 and radio_form_binding_id_9 is reported as radio_form_binding_id_8
   * only. The ScrollView cast at the return runs only after all thirteen lookups succeed.
   */
  @NonNull
  public static RadioFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.radio_form_binding_id;
      ThemedTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_2;
      // If a view with this ID exists but is not a ThemedEditText, this assignment throws
      // ClassCastException instead of reaching the missing-ID message.
      ThemedEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_3;
      ThemedTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_4;
      ThemedTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_5;
      ThemedTextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_6;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_7;
      ThemedTextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_8;
      AppCompatRadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_9;
      AppCompatRadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_10;
      ThemedTextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_11;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_12;
      ThemedTextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.radio_form_binding_id_13;
      ThemedTextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      return new RadioFormBinding((ScrollView) rootView, firstTextView, editText, secondTextView,
          thirdTextView, fourthTextView, constraintLayout, fifthTextView, firstRadioButton,
          secondRadioButton, sixthTextView, linearLayout, seventhTextView, eighthTextView);
    }
    // getResourceName yields the package-qualified name of the failed id, and that name is what
    // the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns a detached root whose XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attachment happens below, so the layout root,
    // not parent, is what reaches bind.
    View root = inflater.inflate(R.layout.radio_form, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }
}
