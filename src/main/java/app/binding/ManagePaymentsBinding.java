/*
 * Wraps a layout whose root is itself a ManagePaymentsView, exposing that same object as both
 * getRoot and paymentsView. inflate builds the layout, optionally adds it to a parent, and passes
 * the root to bind, which only checks and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.managepayments.ManagePaymentsView;

public final class ManagePaymentsBinding implements ViewBinding {
  @NonNull
  private final ManagePaymentsView rootView;

  @NonNull
  public final ManagePaymentsView paymentsView;

  private ManagePaymentsBinding(@NonNull ManagePaymentsView rootView,
      @NonNull ManagePaymentsView paymentsView) {
    this.rootView = rootView;
    this.paymentsView = paymentsView;
  }

  @Override
  @NonNull
  public ManagePaymentsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagePaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to decide where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagePaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the new root is returned; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.manage_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagePaymentsBinding bind(@NonNull View rootView) {
    // Fails with the message rootView when null arrives despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; this cast throws ClassCastException if rootView is any other view
    // type, and the same object is passed as both constructor arguments.
    ManagePaymentsView paymentsView = (ManagePaymentsView) rootView;

    return new ManagePaymentsBinding((ManagePaymentsView) rootView, paymentsView);
  }
}
