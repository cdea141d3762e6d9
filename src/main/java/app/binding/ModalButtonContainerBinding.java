package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The order summary's modal button, inflated from the cart summary's ViewStub and bound there. */
public final class ModalButtonContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemedTextView orderSummaryModalButton;

  private ModalButtonContainerBinding(@NonNull FrameLayout rootView, @NonNull ThemedTextView orderSummaryModalButton) {
    this.rootView = rootView;
    this.orderSummaryModalButton = orderSummaryModalButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalButtonContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalButtonContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_button_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalButtonContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_summary_modal_button;
      ThemedTextView orderSummaryModalButton = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryModalButton == null) {
        break missingId;
      }

      return new ModalButtonContainerBinding((FrameLayout) rootView, orderSummaryModalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
