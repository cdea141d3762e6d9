/*
 * Holds typed references to the views of the R.layout.border layout, whose root is cast to a
 * LinearLayout and whose fifteen child views form number, expiry, cvv and postal groups. Either
 * inflate creates the layout and hands its root to bind, or a caller passes an already-inflated
 * root straight to bind. bind looks up every child by id in a fixed order and builds the binding
 * only when all of them are present; otherwise it throws naming the first absent id. The fields
 * are final and set once, so a binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.cart.billing.creditcardform.CreditCardFormCreditCardField;
import com.dorrenia.wish.activity.cart.billing.creditcardform.CreditCardFormCvvEditText;
import com.dorrenia.wish.activity.cart.billing.creditcardform.CreditCardFormExpiryDateEditText;
import com.dorrenia.wish.ui.text.ThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class Border implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CreditCardFormCreditCardField numberField;

  @NonNull
  public final LinearLayout numberContainer;

  @NonNull
  public final ThemedEditText numberInput;

  @NonNull
  public final ThemedTextView numberLabel;

  @NonNull
  public final CreditCardFormExpiryDateEditText expiryField;

  @NonNull
  public final LinearLayout expiryContainer;

  @NonNull
  public final ThemedEditText expiryInput;

  @NonNull
  public final ThemedTextView expiryLabel;

  @NonNull
  public final CreditCardFormCvvEditText cvvField;

  @NonNull
  public final LinearLayout cvvContainer;

  @NonNull
  public final ThemedEditText cvvInput;

  @NonNull
  public final ThemedTextView cvvLabel;

  @NonNull
  public final ThemedEditText postalInput;

  @NonNull
  public final LinearLayout postalContainer;

  @NonNull
  public final ThemedTextView postalLabel;

  /**
   * Private, so instances come only from bind. Four parameters each share the LinearLayout,
   * ThemedEditText and ThemedTextView types, so swapping two of the same type would still compile
   * and silently bind the wrong view; the argument list in bind must keep exactly this order.
   */
  private Border(@NonNull LinearLayout rootView,
      @NonNull CreditCardFormCreditCardField numberField,
      @NonNull LinearLayout numberContainer, @NonNull ThemedEditText numberInput,
      @NonNull ThemedTextView numberLabel, @NonNull CreditCardFormExpiryDateEditText expiryField,
      @NonNull LinearLayout expiryContainer, @NonNull ThemedEditText expiryInput,
      @NonNull ThemedTextView expiryLabel, @NonNull CreditCardFormCvvEditText cvvField,
      @NonNull LinearLayout cvvContainer, @NonNull ThemedEditText cvvInput,
      @NonNull ThemedTextView cvvLabel, @NonNull ThemedEditText postalInput,
      @NonNull LinearLayout postalContainer, @NonNull ThemedTextView postalLabel) {
    this.rootView = rootView;
    this.numberField = numberField;
    this.numberContainer = numberContainer;
    this.numberInput = numberInput;
    this.numberLabel = numberLabel;
    this.expiryField = expiryField;
    this.expiryContainer = expiryContainer;
    this.expiryInput = expiryInput;
    this.expiryLabel = expiryLabel;
    this.cvvField = cvvField;
    this.cvvContainer = cvvContainer;
    this.cvvInput = cvvInput;
    this.cvvLabel = cvvLabel;
    this.postalInput = postalInput;
    this.postalContainer = postalContainer;
    this.postalLabel = postalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run label, input, container, field for the number, expiry and cvv groups, then label,
   * input, container for postal. This differs from field order and decides which id is reported
   * when several are absent: if border_id and border_id_15 are both missing, the message names
   * border_id because its check runs first.
   */
  @NonNull
  public static Border bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.border_id;
      ThemedTextView numberLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberLabel == null) {
        break missingId;
      }

      id = R.id.border_id_2;
      ThemedEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.border_id_3;
      LinearLayout numberContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberContainer == null) {
        break missingId;
      }

      id = R.id.border_id_4;
      CreditCardFormCreditCardField numberField = ViewBindings.findChildViewById(rootView, id);
      if (numberField == null) {
        break missingId;
      }

      id = R.id.border_id_5;
      ThemedTextView expiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiryLabel == null) {
        break missingId;
      }

      id = R.id.border_id_6;
      ThemedEditText expiryInput = ViewBindings.findChildViewById(rootView, id);
      if (expiryInput == null) {
        break missingId;
      }

      id = R.id.border_id_7;
      LinearLayout expiryContainer = ViewBindings.findChildViewById(rootView, id);
      if (expiryContainer == null) {
        break missingId;
      }

      id = R.id.border_id_8;
      CreditCardFormExpiryDateEditText expiryField = ViewBindings.findChildViewById(rootView, id);
      if (expiryField == null) {
        break missingId;
      }

      id = R.id.border_id_9;
      ThemedTextView cvvLabel = ViewBindings.findChildViewById(rootView, id);
      if (cvvLabel == null) {
        break missingId;
      }

      id = R.id.border_id_10;
      ThemedEditText cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.border_id_11;
      LinearLayout cvvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvvContainer == null) {
        break missingId;
      }

      id = R.id.border_id_12;
      CreditCardFormCvvEditText cvvField = ViewBindings.findChildViewById(rootView, id);
      if (cvvField == null) {
        break missingId;
      }

      id = R.id.border_id_13;
      ThemedTextView postalLabel = ViewBindings.findChildViewById(rootView, id);
      if (postalLabel == null) {
        break missingId;
      }

      id = R.id.border_id_14;
      ThemedEditText postalInput = ViewBindings.findChildViewById(rootView, id);
      if (postalInput == null) {
        break missingId;
      }

      id = R.id.border_id_15;
      LinearLayout postalContainer = ViewBindings.findChildViewById(rootView, id);
      if (postalContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new Border((LinearLayout) rootView, numberField, numberContainer, numberInput,
          numberLabel, expiryField, expiryContainer, expiryInput, expiryLabel, cvvField,
          cvvContainer, cvvInput, cvvLabel, postalInput, postalContainer, postalLabel);
    }
    // Reached only through a break; the int id is turned into its resource name so the message
    // identifies the absent view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static Border inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attaching turned off, so it only supplies layout parameters and
    // the inflater returns the layout's own root, which bind needs rather than the parent.
    View root = inflater.inflate(R.layout.border, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
