/*
 * Binds the payment_spinner layout, a ConstraintLayout root holding a ThemedButton, two
 * ThemedTextViews and the Adyen checkout DotpaySpinnerView and MolpaySpinnerView. inflate builds
 * the view unattached, adds it to parent when asked and passes it to bind, which finds all five
 * children by ID before constructing the binding. If any child is absent, bind throws a
 * NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.dotpay.DotpaySpinnerView;
import com.adyen.checkout.molpay.MolpaySpinnerView;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class PaymentSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final DotpaySpinnerView dotpaySpinner;

  @NonNull
  public final MolpaySpinnerView molpaySpinner;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  private PaymentSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemedButton actionButton, @NonNull DotpaySpinnerView dotpaySpinner,
      @NonNull MolpaySpinnerView molpaySpinner, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dotpaySpinner = dotpaySpinner;
    this.molpaySpinner = molpaySpinner;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the check below, while a non-null parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.payment_spinner, parent, false);
    // A true attachToParent with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Lookups run action_button, title_text, subtitle_text, dotpay_spinner, molpay_spinner, so the
    // two spinner checks come last and are reported only if every earlier view exists.
    missingId: {
      id = R.id.action_button;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dotpay_spinner;
      DotpaySpinnerView dotpaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (dotpaySpinner == null) {
        break missingId;
      }

      id = R.id.molpay_spinner;
      MolpaySpinnerView molpaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (molpaySpinner == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws a ClassCastException otherwise; the two
      // ThemedTextView arguments go subtitle first, matching the constructor rather than the
      // lookup order.
      return new PaymentSpinnerBinding((ConstraintLayout) rootView, actionButton, dotpaySpinner,
          molpaySpinner, subtitleText, titleText);
    }
    // Resolves the last ID stored before the break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
