/*
 * Binds a checkout form whose root is a ScrollView. It has fifteen child views: title and
 * description texts, three dividers, a logo, a labelled text input with its frame, barrier and
 * error text, a ConstraintLayout container, a plain text view, and negative and positive buttons.
 * bind resolves every child by ID in a fixed order and throws on the first absence, so a built
 * binding never holds a null view. The two inflate overloads share one path. The short one
 * inflates with no parent, the long one may add the root to a parent, and both end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class CheckoutFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThemedTextView descriptionText;

  @NonNull
  public final View locationDivider;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final ThemedTextView title;

  /**
   * A Barrier is a ConstraintLayout helper that positions against other views and draws nothing.
   * It is bound so that code can reach it like any other child.
   */
  @NonNull
  public final Barrier inputTextViewBarrier;

  @NonNull
  public final ThemedTextView inputTextViewLabel;

  @NonNull
  public final ThemedEditText inputTextViewEditText;

  @NonNull
  public final FrameLayout inputTextViewLayout;

  @NonNull
  public final TextView inputTextViewError;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout refundDialogLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final View footerDivider;

  /**
   * bind must pass the arguments in exactly this order. Several parameters share a type (three
   * plain View dividers, two Buttons, two TextViews, three ThemedTextViews), so a swap would
   * compile but wire the wrong view to a field.
   */
  private CheckoutFormBinding(@NonNull ScrollView rootView, @NonNull ThemedTextView descriptionText,
      @NonNull View locationDivider, @NonNull View headerDivider, @NonNull Button negativeButton,
      @NonNull ThemedTextView title, @NonNull Barrier inputTextViewBarrier,
      @NonNull ThemedTextView inputTextViewLabel, @NonNull ThemedEditText inputTextViewEditText,
      @NonNull FrameLayout inputTextViewLayout, @NonNull TextView inputTextViewError,
      @NonNull ImageView logo, @NonNull ConstraintLayout refundDialogLayout,
      @NonNull TextView text, @NonNull Button positiveButton, @NonNull View footerDivider) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.locationDivider = locationDivider;
    this.headerDivider = headerDivider;
    this.negativeButton = negativeButton;
    this.title = title;
    this.inputTextViewBarrier = inputTextViewBarrier;
    this.inputTextViewLabel = inputTextViewLabel;
    this.inputTextViewEditText = inputTextViewEditText;
    this.inputTextViewLayout = inputTextViewLayout;
    this.inputTextViewError = inputTextViewError;
    this.logo = logo;
    this.refundDialogLayout = refundDialogLayout;
    this.text = text;
    this.positiveButton = positiveButton;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutFormBinding bind(@NonNull View view) {
    int id;

    // Every lookup below follows the same pattern. A null from findChildViewById means no
    // descendant has that ID. The NullPointerException message then carries the full resource name
    // in package:type/entry form, ending in id/description_text for this first check.
    ThemedTextView descriptionText = ViewBindings.findChildViewById(view, R.id.description_text);
    if (descriptionText == null) {
      id = R.id.description_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    View locationDivider = ViewBindings.findChildViewById(view, R.id.location_divider);
    if (locationDivider == null) {
      id = R.id.location_divider;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    View headerDivider = ViewBindings.findChildViewById(view, R.id.header_divider);
    if (headerDivider == null) {
      id = R.id.header_divider;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    Button negativeButton = ViewBindings.findChildViewById(view, R.id.negative_button);
    if (negativeButton == null) {
      id = R.id.negative_button;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView title = ViewBindings.findChildViewById(view, R.id.checkout_form_binding_title);
    if (title == null) {
      id = R.id.checkout_form_binding_title;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The local is named barrier, but it is passed into the inputTextViewBarrier field.
    Barrier barrier = ViewBindings.findChildViewById(view, R.id.checkout_form_binding_barrier);
    if (barrier == null) {
      id = R.id.checkout_form_binding_barrier;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView inputTextViewLabel = ViewBindings.findChildViewById(view, R.id.input_text_view_label);
    if (inputTextViewLabel == null) {
      id = R.id.input_text_view_label;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedEditText inputTextViewEditText = ViewBindings.findChildViewById(view, R.id.input_text_view_edit_text);
    if (inputTextViewEditText == null) {
      id = R.id.input_text_view_edit_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    FrameLayout inputTextViewLayout = ViewBindings.findChildViewById(view, R.id.input_text_view_layout);
    if (inputTextViewLayout == null) {
      id = R.id.input_text_view_layout;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    TextView inputTextViewError = ViewBindings.findChildViewById(view, R.id.input_text_view_error);
    if (inputTextViewError == null) {
      id = R.id.input_text_view_error;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ImageView logo = ViewBindings.findChildViewById(view, R.id.logo);
    if (logo == null) {
      id = R.id.logo;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ConstraintLayout refundDialogLayout = ViewBindings.findChildViewById(view, R.id.refund_dialog_layout);
    if (refundDialogLayout == null) {
      id = R.id.refund_dialog_layout;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // This view is found under text_text_view and stored in the field named text.
    TextView textTextView = ViewBindings.findChildViewById(view, R.id.text_text_view);
    if (textTextView == null) {
      id = R.id.text_text_view;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The positive button is looked up by the primary_button ID.
    Button positiveButton = ViewBindings.findChildViewById(view, R.id.primary_button);
    if (positiveButton == null) {
      id = R.id.primary_button;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    View footerDivider = ViewBindings.findChildViewById(view, R.id.footer_divider);
    if (footerDivider == null) {
      id = R.id.footer_divider;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The cast requires the bound view to be a ScrollView. Any other root type throws
    // ClassCastException, and only after all fifteen lookups have passed.
    return new CheckoutFormBinding((ScrollView) view, descriptionText, locationDivider,
        headerDivider, negativeButton, title, barrier, inputTextViewLabel, inputTextViewEditText,
        inputTextViewLayout, inputTextViewError, logo, refundDialogLayout, textTextView,
        positiveButton, footerDivider);
  }

  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is never
    // attached. The caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the ScrollView itself. When
    // attachToParent is true the root is added afterwards, and a null parent then throws at
    // addView.
    View root = inflater.inflate(R.layout.checkout_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached. If the layout is missing a child, the
    // failure comes after the view may already sit in the parent.
    return bind(root);
  }
}
